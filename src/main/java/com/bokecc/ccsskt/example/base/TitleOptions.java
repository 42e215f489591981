package com.bokecc.ccsskt.example.base;

/**
 * What the title bar of a TitleActivity shows: the back icon, the title, the right text button,
 * each with its visibility, and who is told of clicks on them.
 */
public class TitleOptions {
    int leftStatus;
    int leftResId;
    int rightStatus;
    String rightValue;
    int titleStatus;
    String title;
    OnTitleClickListener onTitleClickListener;

    public interface OnTitleClickListener {
        void onLeft();

        void onRight();
    }

    public static class Builder {
        private final TitleOptions options = new TitleOptions();

        public Builder leftStatus(int status) {
            options.leftStatus = status;
            return this;
        }

        public Builder leftResId(int resId) {
            options.leftResId = resId;
            return this;
        }

        public Builder rightStatus(int status) {
            options.rightStatus = status;
            return this;
        }

        public Builder rightValue(String value) {
            options.rightValue = value;
            return this;
        }

        public Builder titleStatus(int status) {
            options.titleStatus = status;
            return this;
        }

        public Builder title(String title) {
            options.title = title;
            return this;
        }

        public Builder onTitleClickListener(OnTitleClickListener listener) {
            options.onTitleClickListener = listener;
            return this;
        }

        public TitleOptions build() {
            return options;
        }
    }
}
