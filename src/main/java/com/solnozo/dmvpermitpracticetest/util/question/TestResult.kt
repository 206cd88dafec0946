/*
 * Each result carries an Int: positive for passed, negative for failed, zero for none.
 */
package com.solnozo.dmvpermitpracticetest.util.question

enum class TestResult (val value: Int) {
    PASSED(1),
    FAILED(-1),
    NONE(0)
}
