package resourceids;

/**
 * 레이아웃 ID 값을 담고 있는 클래스
 */
public abstract class LayoutIds {
    /** 레이아웃 ID */
    public static final int layoutId = 2130968787;
}
