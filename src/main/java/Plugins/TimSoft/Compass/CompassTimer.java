/*
 * Timer task that passes each scheduled run to the Compass given in the constructor.
 */
package Plugins.TimSoft.Compass;

import java.util.TimerTask;

public class CompassTimer extends TimerTask {

	private Compass compass;


	public void run() {
		compass.run();  
	}
	
	public CompassTimer(Compass compass) {
		this.compass = compass;
	}
}
