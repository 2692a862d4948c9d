/*
 * Copies res/anim ids from R into public static fields that are not final, so any code may
 * reassign them and every later reader sees the new id. Each field takes its value once, when the
 * class is initialised.
 */
package galsavio.love_photoframes;

/**
  * Android animation resource ids.
  */
public abstract class AnimationIds {

    /**
     * View animations and activity transitions (res/anim), read from the generated R class.
     */
    public static int activityEnter = R.anim.activity_enter;
    public static int activityExit = R.anim.activity_exit;
    public static int bannerAppear = R.anim.banner_appear;
    public static int button_click = R.anim.button_click;
    public static int cardPress = R.anim.card_press;
    public static int cardTransition = R.anim.card_transition;
    /**
     * clickAnim and clickAnimation hold two separate resources, click_anim and click_animation, so
     * using one in place of the other changes which animation runs.
     */
    public static int clickAnim = R.anim.click_anim;
    public static int clickAnimation = R.anim.click_animation;
    public static int fadeInAnimation = R.anim.fade_in_animation;
    public static int fontItemAnimation = R.anim.font_item_animation;
    public static int frameClick = R.anim.frame_click;
    public static int imageAppear = R.anim.image_appear;
    public static int newFrameBlink = R.anim.new_frame_blink;
    public static int optionClick = R.anim.option_click;
    public static int slideInAnimation = R.anim.slide_in_animation;
    public static int slideOutAnimation = R.anim.slide_out_animation;
    public static int slide_down = R.anim.slide_down;
    public static int slide_up = R.anim.slide_up;

}
