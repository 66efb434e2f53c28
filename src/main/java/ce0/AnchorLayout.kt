package ce0

class AnchorLayout{

    companion object {

        /**
         * Each padding is added to a pixel offset before the division by the current view's size,
         * so it is in the same units as mainWidth and mainHeight.
         */
        private const val LEFT_PADDING = 0.0f
        private const val RIGHT_PADDING = 0.0f
        private const val TOP_PADDING = 0.0f
        private const val BOTTOM_PADDING = 4.0f

        fun alignLeft(
            mainAnchor: AnchorPoint,
            mainWidth:Int,
            mainHeight:Int,
            curWidth: Int,
            curHeight: Int): AnchorPoint{

            /**
                 * align current viewport to the left side of the anchor w/ anchor x and y between 1 and 0
                 * @return AnchorPoint object with adjusted vars to the match the left anchor of the anchor
                 */
            var anchorReturn = AnchorPoint()

            // Any anchor coordinate outside 0..1 returns a new AnchorPoint untouched and skips all
            // the math; every align method repeats this check.
            if(mainAnchor.x > 1 || mainAnchor.x < 0 ||
                mainAnchor.y > 1 || mainAnchor.y < 0
            )
            {
                return anchorReturn
            }

            var ax = 0.0f
            var ay = 0.0f

            val fW = mainWidth * mainAnchor.x
            val fH = mainHeight * mainAnchor.y

            // Example: main 200x100, anchor (0.5, 0.5), current 50x20 gives fW = 100 and ax = (200
            // - 100) / 50 = 2, so x becomes -2; ay = (50 - 20) / 50 + 0.5 = 1.1.
            ax = (mainWidth - fW + LEFT_PADDING) / curWidth
            // fH is the main view's height times anchor y; when it is 0, ay stays 0, since the
            // division would not give a finite number.
            if (fH != 0.0f) {
                ay = ((fH - curHeight) / fH) + mainAnchor.y
            }


            anchorReturn.x = -ax
            anchorReturn.y = ay
            return anchorReturn
        }



        /**
         * Takes the same inputs and uses the same y rule as alignLeft, but x is built from fW
         * instead of mainWidth - fW, and 1 is added to it.
         */
        fun alignRight(
            mainAnchor: AnchorPoint,
            mainWidth:Int,
            mainHeight:Int,
            curWidth: Int,
            curHeight: Int): AnchorPoint{


            var anchorReturn = AnchorPoint()

            if(mainAnchor.x > 1 || mainAnchor.x < 0 ||
                mainAnchor.y > 1 || mainAnchor.y < 0
            )
            {
                return anchorReturn
            }


            var ax = 0.0f
            var ay = 0.0f



            val fW = mainWidth * mainAnchor.x
            val fH = mainHeight * mainAnchor.y

            // With the alignLeft example numbers, ax = (100 + 0) / 50 + 1 = 3.
            ax = (fW + RIGHT_PADDING) / curWidth + 1.0f
            if (fH != 0.0f) {
                ay = ((fH - curHeight) / fH) + mainAnchor.y
            }


            anchorReturn.x = ax
            anchorReturn.y = ay


            return anchorReturn
        }


        /**
         * Keeps the anchor's x and derives y from fH, the main height scaled by anchor y; neither
         * width is read.
         */
        fun alignTop(
            mainAnchor: AnchorPoint,
            mainWidth:Int,
            mainHeight:Int,
            curWidth: Int,
            curHeight: Int): AnchorPoint{


            var anchorReturn = AnchorPoint()

            if(mainAnchor.x > 1 || mainAnchor.x < 0 ||
                mainAnchor.y > 1 || mainAnchor.y < 0
            )
            {
                return anchorReturn
            }

            val fH = mainHeight * mainAnchor.y
            // Example: mainHeight 100, anchor y 0.5, curHeight 20 gives (50 + 0) / 20 + 1 = 3.5.
            var ay = (fH + TOP_PADDING)/(curHeight) + 1.0f
            var ax = mainAnchor.x

            anchorReturn.x = ax
            anchorReturn.y = ay

            return anchorReturn
        }





        /**
         * Keeps the anchor's x like alignTop, but y comes from mainHeight - fH plus the bottom
         * padding and is negated.
         */
        fun alignBottom(
            mainAnchor: AnchorPoint,
            mainWidth:Int,
            mainHeight:Int,
            curWidth: Int,
            curHeight: Int): AnchorPoint{


            var anchorReturn = AnchorPoint()

            if(mainAnchor.x > 1 || mainAnchor.x < 0 ||
                mainAnchor.y > 1 || mainAnchor.y < 0
            )
            {
                return anchorReturn
            }



            val fH = mainHeight * mainAnchor.y
            // Example: mainHeight 100, anchor y 0.5, curHeight 20 gives -((100 - 50 + 4) / 20) =
            // -2.7.
            var ay = -((mainHeight - fH + BOTTOM_PADDING)/(curHeight))
            var ax = mainAnchor.x


            anchorReturn.x = ax
            anchorReturn.y = ay

            return anchorReturn
        }


    }

}
