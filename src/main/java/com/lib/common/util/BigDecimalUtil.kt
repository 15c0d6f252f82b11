/*
 * Performs add, subtract, multiply and divide on Double values through BigDecimal, cutting every
 * result to one decimal place by rounding toward zero and returning it as a Double.
 */
package com.lib.common.util

import java.math.BigDecimal

class BigDecimalUtil {
    companion object {
        /**
         * Scale of every result: one digit after the decimal point.
         */
        private const val DECIMAL_POINT_NUMBER = 1

        /**
         * 相加
         */
        @JvmStatic
        fun add(d1: Double, d2: Double): Double {
            // BigDecimal.valueOf takes the shortest decimal form of each Double, so 0.1 + 0.2 sums to
            // exactly 0.3 and truncates to 0.3. NaN or infinite input throws
            // NumberFormatException.
            val bd1 = BigDecimal.valueOf(d1)
            val bd2 = BigDecimal.valueOf(d2)
            return bd1.add(bd2).setScale(
                DECIMAL_POINT_NUMBER,
                BigDecimal.ROUND_DOWN
            ).toDouble()
        }

        /**
         * 相减
         */
        @JvmStatic
        fun sub(d1: Double, d2: Double): Double {
            val bd1 = BigDecimal.valueOf(d1)
            val bd2 = BigDecimal.valueOf(d2)
            // ROUND_DOWN drops extra digits toward zero: 1.0 minus 0.25 is 0.75 and becomes 0.7,
            // while 0.0 minus 0.25 becomes -0.2.
            return bd1.subtract(bd2).setScale(
                DECIMAL_POINT_NUMBER,
                BigDecimal.ROUND_DOWN
            ).toDouble()
        }


        /**
         * 相乘
         */
        @JvmStatic
        fun mul(d1: Double, d2: Double): Double {
            val bd1 = BigDecimal.valueOf(d1)
            val bd2 = BigDecimal.valueOf(d2)
            // The exact product is cut, not rounded: 1.25 times 1.5 gives 1.875, returned as 1.8.
            return bd1.multiply(bd2).setScale(
                DECIMAL_POINT_NUMBER,
                BigDecimal.ROUND_DOWN
            ).toDouble()
        }

        /**
         * 相除
         */
        @JvmStatic
        fun div(d1: Double, d2: Double): Double {
            val bd1 = BigDecimal.valueOf(d1)
            val bd2 = BigDecimal.valueOf(d2)
            // Giving the scale here keeps a non-terminating quotient from throwing, so 1.0 / 3.0
            // returns 0.3; a zero divisor still throws ArithmeticException.
            return bd1.divide(
                bd2,
                DECIMAL_POINT_NUMBER,
                BigDecimal.ROUND_DOWN
            ).toDouble()
        }
    }
}
