/*
 * Pay screen, started after a paid sign-up with the student fields and the order as extras.
 */
package com.ralrarix.educational.ui.activity.student

import androidx.appcompat.app.AppCompatActivity

class StudentPayMoneyActivity : AppCompatActivity()
