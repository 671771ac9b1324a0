/*
 * Timer task that forwards each tick to its Light's run method.
 */
package Plugins.TimSoft.Light;

import java.util.TimerTask;

public class LightTimer extends TimerTask{
	private Light light;

	public void run(){
		light.run();

	}
	public LightTimer (Light light){
		this.light=light;
	}
}
