// Stand-in for the phone's SynerJ UI: a view's scroll bar widget (none here).
package com.motorola.synerj.ui.widget;

public class Scrollbar {
}
