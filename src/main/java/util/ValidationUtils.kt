package util

object ValidationUtils {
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
        if (p.length < start + count) return p
        return p.substring(0, start) + mask.repeat(count) + p.substring(start + count)
    }
}
