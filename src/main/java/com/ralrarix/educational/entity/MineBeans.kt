/*
 * Holds the mine-page counts and the push token event posted at logout.
 */
package com.ralrarix.educational.entity

data class MineHomeInfoBean(val team_count: String?, val income_count: String?)

data class PushDeviceTokenMessage(val token: String, val type: Int)
