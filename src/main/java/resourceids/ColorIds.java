package resourceids;

/**
 * 색상값을 담고 있는 클래스
 */
public abstract class ColorIds {
    /** 첫번째 색상값 */
    public static final int firstColorId = 2131099739;
    /** 두번째 색상값 */
    public static final int secondColorId = 2131099740;
}
