/*
 * Holds the text shown on the title bar's right side.
 */
package com.goxueche.lib_core.widgets.title

class TitleRes(val text: String)
