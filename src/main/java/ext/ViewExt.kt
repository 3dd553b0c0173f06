/*
 * Shorthands for ClickUtils.throttleClick that either run the block now or drop it; they set no
 * listener.
 */
package ext

import android.view.View
import click.ClickUtils

fun View.clickWithTrigger(interval: Long = 1000L, block: () -> Unit) = ClickUtils.throttleClick(this, interval, block)

fun View.throttleClick(block: () -> Unit) = ClickUtils.throttleClick(this, block = block)
