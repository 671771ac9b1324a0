// Stand-in for the phone's SynerJ UI: a view's title widget (none here).
package com.motorola.synerj.ui.widget;

public class Title {
}
