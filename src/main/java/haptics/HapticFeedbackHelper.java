package haptics;

import android.view.View;

/**
 * HapticFeedbackHelper 클래스는 Haptic Feedback Api를 호출하기 위함 클래스입니다.
 */
public final class HapticFeedbackHelper implements HapticCallback {
    /** 클래스를 선언할때 View의 값을 받기위한 객체 */
    private final View view;

    /**
     * HapticFeedbackHelper 생성자 - View 값을 set
     */
    public HapticFeedbackHelper(View view) { this.view = view; }

    /**
     * performHaptic 함수를 오버라이드 합니다.
     * @param patternIndex Haptic Feedback에서 호출되는 patternIndex 값
     */
    @Override
    public void performHaptic(int patternIndex) {
        // Pattern first maps to haptic constant 0 and pattern second to constant 9. Any other
        // index produces no feedback.
        if (HapticPatterns.matches(patternIndex, HapticPatterns.patterns.first())) {
            view.performHapticFeedback(0);
        } else if (HapticPatterns.matches(patternIndex, HapticPatterns.patterns.second())) {
            view.performHapticFeedback(9);
        }
    }
}
