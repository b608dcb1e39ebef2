/*
 * Animates the children of a four-page pager as each page scrolls, using the offset the pager
 * reports for that page's view, where 0 means centred and -1 or 1 means one full page to either
 * side. The PageOne to PageFour objects passed in expose the child views to move, fade, scale or
 * rotate. Page one has no branch of its own: its images are driven by page two's offset. A view
 * outside [-1,1] only gets its alpha reset to 1.
 */
package es.udc.psi1516.pickapp.presentation;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.utils.Helper;

/**
 * <p>ViewPager transformer that allows to create different types of animations between pages.</p>
 */
class Transformer implements ViewPager.PageTransformer {

    /**
     * Context is used only for the Helper.dp2Pixels calls; the page objects are read on every
     * transformPage call, so they must already hold their views.
     */
    private Context context;
    private PageOne firstPage;
    private PageTwo secondPage;
    private PageThree thirdPage;
    private PageFour fourthPage;

    Transformer(Context context, PageOne one, PageTwo two, PageThree three, PageFour four) {
        this.firstPage = one;
        this.secondPage = two;
        this.thirdPage = three;
        this.fourthPage = four;
        this.context = context;
    }

    @Override
    public void transformPage(View view, float position) {
        // Horizontal shifts below are fractions of this pixel width, so they scale with the page
        // size.
        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(1);

        } else if (position <= 1) { // [-1,1]

            // Page one's images move with page two's offset through the factor (1 - position): at
            // 1 they sit at rest, and at 0 they have moved by their full multiple. With width 1000
            // and position 0.5, imgSci ends at -1.2 * 0.5 * 1000 = -600 px.
            if (view.getId() == R.id.layout_page_two) {

                firstPage.imgSci.setTranslationX((float) (-1.2 * (1 - position) * pageWidth));
                firstPage.imgLit.setTranslationX((float) (0.06 * (1 - position) * pageWidth));
                firstPage.imgMus.setTranslationX((float) (0.8 * (1 - position) * pageWidth));
                firstPage.imgFilms.setTranslationX((float) (-0.5 * (1 - position) * pageWidth));
                firstPage.imgGeo.setTranslationX((float) (0.2 * (1 - position) * pageWidth));
                firstPage.imgSports.setTranslationX((float) (0.4 * (1 - position) * pageWidth));


                // While page two comes in from the right, the group slides down and the boy and
                // girl slide up, reaching dp2Pixels(93.33), -94.33 and -187.5 at position 0.
                if (position >= 0) {
                    secondPage.imgGroup.setTranslationY((1 - position) * Helper.dp2Pixels(context, 93.33f));
                    secondPage.imgBoy.setTranslationY(-(1 - position) * Helper.dp2Pixels(context, 94.33f));
                    secondPage.imgGirl.setTranslationY(-(1 - position) * Helper.dp2Pixels(context, 187.5f));

                } else {
                    // The left-scroll formulas begin near the values the other branch reaches at
                    // 0: the boy is at -47 - 47 = -94 and the girl at 47 - 234 = -187. At -1 both
                    // reach about -140, while the group holds at 93.33.
                    secondPage.imgBoy.setTranslationY(-(1 - position) * Helper.dp2Pixels(context, 47) - Helper.dp2Pixels(context, 47));
                    secondPage.imgGirl.setTranslationY((1 - position) * Helper.dp2Pixels(context, 47) - Helper.dp2Pixels(context, 234));
                    secondPage.imgGroup.setTranslationY(Helper.dp2Pixels(context, 93.33f));
                }
            }

            // The fires move apart as the page scrolls away; with width 1000 at position 0.5 they
            // sit at -250 and +250 px. The coins turn a full 360 degrees over one page of scroll.
            if (view.getId() == R.id.layout_page_three) {
                thirdPage.imgFireLeft.setTranslationX(-0.5f * position * pageWidth);
                thirdPage.imgFireRight.setTranslationX(0.5f * position * pageWidth);
                thirdPage.tvStudy.setAlpha(1 - position);
                thirdPage.tvWant.setAlpha(1 - position);

                thirdPage.imgCoins.setRotation(360 * position);
            }

            // The bars are at full height when centred and flat at position 1. The four messages
            // drop by raw pixel amounts, 400 to 700 per unit of position, with no dp scaling, and
            // each has its own alpha offset; imgMsg4 keeps its alpha.
            if (view.getId() == R.id.layout_page_four) {
                fourthPage.imgBar1.setScaleY(1 - position);
                fourthPage.imgBar2.setScaleY(1 - position);
                fourthPage.imgBar3.setScaleY(1 - position);
                fourthPage.imgBar4.setScaleY(1 - position);

                fourthPage.imgMsg1.setTranslationY(400 * position);
                fourthPage.imgMsg1.setAlpha(1.5f * position);

                fourthPage.imgMsg2.setTranslationY(500 * position);
                fourthPage.imgMsg2.setAlpha(0.15f + (2 * position));

                fourthPage.imgMsg3.setTranslationY(600 * position);
                fourthPage.imgMsg3.setAlpha(0.3f + (2.5f * position));

                fourthPage.imgMsg4.setTranslationY(700 * position);
            }

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(1);
        }

    }
}
