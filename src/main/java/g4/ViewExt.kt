package g4

import android.view.View
import click.ClickUtils

fun View.throttleClick(block: () -> Unit) = ClickUtils.throttleClick(this, block = block)
