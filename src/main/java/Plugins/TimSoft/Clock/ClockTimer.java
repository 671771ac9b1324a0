/*
 * Lets a java.util.Timer drive a Clock, since each scheduled run calls clock.run().
 */
package Plugins.TimSoft.Clock;

import java.util.TimerTask;

public class ClockTimer extends TimerTask{
  private Clock clock;
  public void run(){
    clock.run();
  }
  public ClockTimer(Clock c) {
    clock = c;
  }
}
