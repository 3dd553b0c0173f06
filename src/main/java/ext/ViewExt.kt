package ext

import android.view.View
import click.ClickUtils

fun View.clickWithTrigger(interval: Long = 1000L, block: () -> Unit) = ClickUtils.throttleClick(this, interval, block)
