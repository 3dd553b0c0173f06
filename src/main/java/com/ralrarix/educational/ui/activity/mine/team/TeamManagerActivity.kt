/*
 * Team management screen with no behaviour beyond AppCompatActivity's.
 */
package com.ralrarix.educational.ui.activity.mine.team

import androidx.appcompat.app.AppCompatActivity

class TeamManagerActivity : AppCompatActivity()
