/*
 * All-orders screen with no behaviour beyond AppCompatActivity's.
 */
package com.ralrarix.educational.ui.activity.mine.order

import androidx.appcompat.app.AppCompatActivity

class AllOrderHomeActivity : AppCompatActivity()
