package util

object PriceCalculator {
    /** The discount: the package's whole-yuan price less the amount to pay. */
    fun calculate(costPrice: Int, money: Int) = costPrice - money
}
