// Stand-in for the phone's SynerJ UI: the theme's decoration images (none here).
package com.motorola.synerj.ui;

public class SkinImages {
}
