/*
 * Builds the fixed table of 51 entries in alphabetical order, with District of Columbia between
 * Delaware and Florida. Each entry gives a question count, the correct answers needed, a passing
 * score, a minimum age and a number of tests. fillStateListUtil empties the shared companion list
 * and then appends through addStateUtil, so the order of the calls is the order of the returned
 * list. Counts are Int, while the score and age are text. In most entries the score is
 * correctAnswersToPass out of numberOfQuestions as a whole percent, e.g. 32 of 40 gives "80".
 */
package com.solnozo.dmvpermitpracticetest.util.statelist

import com.solnozo.dmvpermitpracticetest.data.model.StateModel

class FillStateListUtil {

    companion object {

        /**
         * This list is held in the companion object; each call to fillStateListUtil clears it and
         * adds the 51 entries again, so the same list is returned with no duplicates.
         */
        private var stateList: ArrayList<StateModel> = arrayListOf()


        /**
         * Returns the companion's own list, not a new one, so a list returned by an earlier call
         * is emptied and refilled by the next call. If that one object is passed to StateDiffUtil
         * as both the old and the new list, the diff finds no changes.
         */
        fun fillStateListUtil(): ArrayList<StateModel> {
            // Clearing first keeps repeated calls at 51 entries. Without it a second call would
            // give 102, with every stateName twice, and StateDiffUtil matches rows by stateName.
            stateList.clear()

            // Arguments are positional: name, question count, correct answers to pass, passing
            // score text, minimum age text, number of tests. Here 32 of 40 correct is 80 percent.
            addStateUtil("Alabama",
                40,
                32,
                "80",
                "15",
                15
            )
            addStateUtil("Alaska",
                20,
                16,
                "80",
                "14",
                20
            )
            addStateUtil("Arizona",
                30,
                24,
                "80",
                "15.5",
                8
            )
            addStateUtil("Arkansas",
                25,
                20,
                "80",
                "14",
                15
            )
            // 30 of 36 is 83.3 percent, stored as "83", so the score text is a whole percent, not
            // an exact ratio.
            addStateUtil("California",
                36,
                30,
                "83",
                "15.5",
                18
            )
            addStateUtil("Colorado",
                25,
                20,
                "80",
                "15",
                15
            )
            addStateUtil("Connecticut",
                25,
                20,
                "80",
                "16",
                16
            )
            addStateUtil("Delaware",
                30,
                24,
                "80",
                "16",
                14
            )
            // District of Columbia is the one entry that is not a state, and it brings the count
            // to 51.
            addStateUtil("District of Columbia",
                25,
                20,
                "80",
                "16",
                20
            )
            addStateUtil("Florida",
                50,
                40,
                "80",
                "15",
                12
            )
            addStateUtil("Georgia",
                40,
                30,
                "75",
                "15",
                9
            )
            addStateUtil("Hawaii",
                30,
                24,
                "80",
                "15.5",
                20
            )
            // 34 of 40 gives "85", the highest score text in the table, which it shares with
            // Maryland.
            addStateUtil("Idaho",
                40,
                34,
                "85",
                "14.5",
                14
            )
            addStateUtil("Illinois",
                35,
                28,
                "80",
                "15",
                14
            )
            // Indiana has the fewest tests, 6; 42 of 50 is 84 percent.
            addStateUtil("Indiana",
                50,
                42,
                "84",
                "15",
                6
            )
            addStateUtil("Iowa",
                35,
                28,
                "80",
                "14",
                17
            )
            addStateUtil("Kansas",
                25,
                20,
                "80",
                "14",
                20
            )
            addStateUtil("Kentucky",
                40,
                32,
                "80",
                "16",
                13
            )
            addStateUtil("Louisiana",
                40,
                32,
                "80",
                "15",
                13
            )
            // Maine has the most questions, 60, with 48 needed, which is 80 percent.
            addStateUtil("Maine",
                60,
                48,
                "80",
                "15",
                12
            )
            // minAge can hold quarter years as decimal text, here "15.75".
            addStateUtil("Maryland",
                25,
                22,
                "85",
                "15.75",
                19
            )
            addStateUtil("Massachusetts",
                25,
                18,
                "72",
                "16",
                20
            )
            addStateUtil("Michigan",
                50,
                40,
                "80",
                "14.75",
                9
            )
            addStateUtil("Minnesota",
                40,
                32,
                "80",
                "15",
                13
            )
            addStateUtil("Mississippi",
                30,
                24,
                "80",
                "15",
                19
            )
            addStateUtil("Missouri",
                25,
                20,
                "80",
                "15",
                19
            )
            // 27 of 33 is 81.8 percent and is stored as "82", so the score is rounded to the
            // nearest percent, not cut down.
            addStateUtil("Montana",
                33,
                27,
                "82",
                "14.5",
                18
            )
            addStateUtil("Nebraska",
                25,
                20,
                "80",
                "14",
                20
            )
            addStateUtil("Nevada",
                50,
                40,
                "80",
                "15.5",
                11
            )
            addStateUtil("New Hampshire",
                40,
                32,
                "80",
                "15.5",
                16
            )
            addStateUtil("New Jersey",
                50,
                40,
                "80",
                "16",
                9
            )
            addStateUtil("New Mexico",
                25,
                18,
                "72",
                "15",
                20
            )
            // 20 questions with 14 needed gives the lowest score text in the table, "70", which it
            // shares with Texas.
            addStateUtil("New York",
                20,
                14,
                "70",
                "16",
                20
            )
            addStateUtil("North Carolina",
                37,
                29,
                "78",
                "15",
                10
            )
            addStateUtil("North Dakota",
                25,
                20,
                "80",
                "14",
                20
            )
            addStateUtil("Ohio",
                40,
                30,
                "75",
                "15.5",
                9
            )
            addStateUtil("Oklahoma",
                25,
                20,
                "80",
                "15.5",
                20
            )
            addStateUtil("Oregon",
                35,
                28,
                "80",
                "15",
                15
            )
            // Pennsylvania has the fewest questions, 18; 15 of 18 is 83.3 percent, stored as "83".
            addStateUtil("Pennsylvania",
                18,
                15,
                "83",
                "16",
                20
            )
            addStateUtil("Rhode Island",
                25,
                20,
                "80",
                "16",
                20
            )
            addStateUtil("South Carolina",
                30,
                24,
                "80",
                "15",
                15
            )
            addStateUtil("South Dakota",
                25,
                20,
                "80",
                "14",
                20
            )
            addStateUtil("Tennessee",
                30,
                24,
                "80",
                "15",
                15
            )
            addStateUtil("Texas",
                30,
                21,
                "70",
                "15",
                15
            )
            addStateUtil("Utah",
                25,
                20,
                "80",
                "15",
                20
            )
            addStateUtil("Vermont",
                20,
                16,
                "80",
                "15",
                20
            )
            addStateUtil("Virginia",
                40,
                34,
                "80",
                "15.5",
                7
            )
            addStateUtil("Washington",
                40,
                32,
                "80",
                "15",
                10
            )
            // 19 of 25 is 76 percent.
            addStateUtil("West Virginia",
                25,
                19,
                "76",
                "15",
                20
            )
            addStateUtil("Wisconsin",
                50,
                40,
                "80",
                "15.5",
                14
            )
            // Wyoming is the last call, so it ends up at index 50.
            addStateUtil("Wyoming",
                50,
                40,
                "80",
                "15",
                12
            )
            return stateList
        }

        /**
         * Builds one StateModel from its arguments and appends it to stateList. Values are stored
         * exactly as given, so minAge and passingScore stay strings such as "15.5".
         */
        private fun addStateUtil(
            stateName: String,
            numberOfQuestions: Int,
            correctAnswersToPass: Int,
            passingScore: String,
            minAge: String,
            numberOfTests: Int
        ) {
            // Named arguments tie each parameter to its property, whose names are spelled
            // numbersOfQuestions and numberofTests in the model.
            val newData = StateModel(
                stateName = stateName,
                numbersOfQuestions = numberOfQuestions,
                correctAnswersToPass = correctAnswersToPass,
                passingScore = passingScore,
                minAge = minAge,
                numberofTests = numberOfTests
            )
            stateList.add(newData)
        }

    }

}
