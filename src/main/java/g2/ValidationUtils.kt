package g2

object ValidationUtils {
    private val ID_WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val ID_CHECKS = "10X98765432"

    fun isMobileNumber(phone: String) = Regex("1[3-9]\\d{9}").matches(phone)

    /** 18 characters: 17 digits and the check character computed from them. */
    fun isIdCardNumber(idCard: String): Boolean {
        if (!Regex("\\d{17}[\\dXx]").matches(idCard)) return false
        val sum = (0 until 17).sumOf { (idCard[it] - '0') * ID_WEIGHTS[it] }
        return ID_CHECKS[sum % 11] == idCard[17].uppercaseChar()
    }

    /** Takes off the spaces that TextWatcherExt(1) puts in. */
    fun normalizePhone(phone: String) = phone.replace(" ", "")
}
