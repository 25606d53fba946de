package viewlisteners;

import com.mitanix.swp.R;

/**
 * View ID 값을 담고 있는 클래스
 */
public abstract class ViewIds {
    /** 홀더 ID */
    public static final int holderTagId = R.id.viewListeners;
    /** 플래그 ID */
    public static final int flagTagId = R.id.viewListenersFlag;
}
