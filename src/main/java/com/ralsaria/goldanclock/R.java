package com.ralsaria.goldanclock;

public final class R {

    /**
     * Layout resource IDs; values are consecutive, so each must stay unique within this type.
     */
    public static final class layout
    {
        public static final int activity_main = 2130903040;
        public static final int backgroundselectionactivity = 2130903041;
        public static final int clockselectionactivity = 2130903042;
        public static final int mainactivity = 2130903043;
        public static final int settingsactivity = 2130903044;
    }

    /**
     * Menu resource IDs, separate from layout IDs by their distinct type range.
     */
    public static final class menu
    {
        public static final int main = 2131492864;
    }
}
