package com.ralsaria.goldanclock;

/**
 * Menu resource IDs, separate from layout IDs by their distinct type range.
 */
public final class R$menu
{
    public static final int main = 2131492864;
}
