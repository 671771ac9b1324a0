/*
 * A callback reporting whether a message of a given type was answered positively.
 */
package Modules.Message;

public interface MessageListener {
	public void answerMessage(int iMessageType, boolean bPositive);
}
