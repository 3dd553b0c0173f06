/*
 * Checks phone and 18-character ID numbers and reformats phone strings; a null phone counts as
 * empty.
 */
package util

object ValidationUtils {
    private val ID_WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val ID_CHECKS = "10X98765432"

    /**
     * The whole string must be 11 digits, starting with 1 and then a digit from 3 to 9, so
     * 12812345678 fails.
     */
    fun isMobileNumber(phone: String) = Regex("1[3-9]\\d{9}").matches(phone)

    fun isIdCardNumber(idCard: String): Boolean {
        if (!Regex("\\d{17}[\\dXx]").matches(idCard)) return false
        // For 11010519491231002X, the weighted sum is 167 and 167 % 11 = 2; ID_CHECKS[2] is X, so
        // it passes, while the same digits ending in 1 fail.
        val sum = (0 until 17).sumOf { (idCard[it] - '0') * ID_WEIGHTS[it] }
        return ID_CHECKS[sum % 11] == idCard[17].uppercaseChar()
    }

    fun normalizePhone(phone: String) = phone.replace(" ", "")

    /** ("13812345678", "-", 3, 7) gives 138-1234-5678. */
    fun formatPhone(phone: String?, separator: String, first: Int, second: Int): String = buildString {
        phone.orEmpty().forEachIndexed { i, c ->
            if (i == first || i == second) append(separator)
            append(c)
        }
    }

    /** ("13812345678", 3, 4, "*") gives 138****5678. */
    fun maskPhone(phone: String?, start: Int, count: Int, mask: String): String {
        val p = phone.orEmpty()
        // A phone too short to mask is returned unchanged.
        if (p.length < start + count) return p
        return p.substring(0, start) + mask.repeat(count) + p.substring(start + count)
    }
}
