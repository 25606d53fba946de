package resourceids;

/**
 * Style ID 값을 담고 있는 클래스
 */
public abstract class StyleIds {
    /** 스타일 ID */
    public static final int styleId = 2132017447;
}
