/*
 * Personal info screen with no behaviour beyond AppCompatActivity's.
 */
package com.ralrarix.educational.ui.activity.mine

import androidx.appcompat.app.AppCompatActivity

class PersonalInfoActivity : AppCompatActivity()
