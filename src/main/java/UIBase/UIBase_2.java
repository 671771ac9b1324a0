/*
 * Abstract base for a full-screen view that sizes itself to the display, listens to its own keys,
 * and computes the content rectangle UI_X/UI_Y/UI_W/UI_H from skin margins. start and stop manage
 * the PrimaryDisplay, and the primaryDisplay field being null is the stopped state. Unless it is
 * marked as not a plugin, stop also reports to MediaViewer_PG. Subclasses supply painting, focus
 * and key handling.
 */
package UIBase;

import MediaViewer.MediaViewer_PG;
import MediaViewer.MediaViewer_SK;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.PrimaryDisplayListener;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.UIGraphics;
import com.motorola.synerj.ui.UIKeyboardListener;

public abstract class UIBase_2 extends PrimaryView implements UIKeyboardListener, PrimaryDisplayListener
{
	private PrimaryDisplay	primaryDisplay;
	private boolean			IAmBackground;
	private boolean			IAmNotPG;

	/**
	 * Full view size, read after setBox so it equals the display size.
	 */
	public int				UI_WW, UI_WH;

	public int				UI_X, UI_Y, UI_W, UI_H;

	public UIBase_2()
	{
		super( new UIPrimaryViewDecorator() );

		setBox( 0, 0, 0, 0, PrimaryDisplay.getWidth(), PrimaryDisplay.getHeight(), 3 );

		setKeyboardListener( this );

		UI_WW = getWidth();
		UI_WH = getHeight();

		// The content area starts after the left margin and border and below the title. Its width
		// also excludes the scrollbar width and right margin; its height excludes the softbar,
		// title and both vertical margins.
		UI_X = MediaViewer_SK.MV_FM_ADD_X1 + MediaViewer_SK.MV_BORDER;
		UI_Y = MediaViewer_SK.MV_FM_TOPH + MediaViewer_SK.MV_FM_ADD_Y1;
		UI_W = UI_WW - MediaViewer_SK.MV_FM_SCWID - MediaViewer_SK.MV_FM_ADD_X2
				- MediaViewer_SK.MV_FM_ADD_X1 - MediaViewer_SK.MV_BORDER;
		UI_H = UI_WH - MediaViewer_SK.MV_FM_SFTHT - MediaViewer_SK.MV_FM_TOPH
				- MediaViewer_SK.MV_FM_ADD_Y2 - MediaViewer_SK.MV_FM_ADD_Y1;
	}

	public final boolean getIsStopped()
	{
		return primaryDisplay == null;
	}

	public final void setMyBackgroundMode( boolean value )
	{
		IAmBackground = value;
	}

	public final boolean getIsBackgrounded()
	{
		return IAmBackground;
	}

	public final void IAmNotPlugin( boolean value )
	{
		IAmNotPG = value;
	}

	/**
	 * If a display is already held it is reused, so a second call pushes this view again. Failures
	 * are only printed.
	 */
	public final void start()
	{
		try
		{
			if( getIsStopped() )
			{
				primaryDisplay = PrimaryDisplay.getPrimaryDisplay( true );
				primaryDisplay.setListener( this );
			}
			primaryDisplay.pushView( this );
			primaryDisplay.start();
		}
		catch( Exception e )
		{
			System.out.println( e.getMessage() );
		}
	}

	/**
	 * Returns early when already stopped, so repeated calls (for example destroyed after a
	 * key-triggered stop) report to MediaViewer_PG at most once per start.
	 */
	public final void stop()
	{
		if( getIsStopped() )
			return;
		stopWithoutCatch();
		if( !IAmNotPG )
			MediaViewer_PG.CatchStopPlugin( this );
	}

	/**
	 * Pops this view and stops the display, then clears the field so getIsStopped becomes true.
	 * Unlike stop, it does not notify MediaViewer_PG.
	 */
	public final void stopWithoutCatch()
	{
		try
		{
			if( !getIsStopped() )
			{
				primaryDisplay.popView( this );
				primaryDisplay.stop();
				primaryDisplay = null;
			}
		}
		catch( Exception e )
		{
			System.out.println( e.getMessage() );
		}
	}

	public abstract void paint( UIGraphics g );

	public abstract void loseFocus( PrimaryDisplay display );

	public abstract void gainFocus( PrimaryDisplay display );

	public abstract void destroyed( PrimaryDisplay display );

	public abstract void onKeyDown( int keyValue );

	public abstract void onKeyLongPress( int keyValue );

	public abstract void onKeyReleased( int keyValue );

	public abstract void onKeyRepeated( int keyValue );

	public abstract void onKeyShortPress( int keyValue );

	public abstract void destroySelf();

	/**
	 * Draws a bevelled box: a filled rectangle, a light inner top-left edge, a grey inner
	 * bottom-right edge, and a black outer right and bottom edge one pixel further out.
	 */
	public void drawBox( UIGraphics uigraphics, int x, int y, int w, int h )
	{
		uigraphics.setColor( 0xd4d0c8 ); // fill bg
		uigraphics.fillRect( x, y, w, h );
		uigraphics.setColor( 16777215 ); // top-left border
		uigraphics.drawLine( x + 1, y + 1, ( x + w ) - 2, y + 1 ); // top
		uigraphics.drawLine( x + 1, y + 1, x + 1, ( y + h ) - 2 ); // left
		uigraphics.setColor( 0x808080 ); // bottom-right border
		uigraphics.drawLine( ( x + w ) - 2, y + 1, ( x + w ) - 2, ( y + h ) - 2 ); // right
		uigraphics.drawLine( x + 1, ( y + h ) - 2, ( x + w ) - 2, ( y + h ) - 2 ); // bottom
		uigraphics.setColor( 0x000000 ); // full border
		uigraphics.drawLine( x + w - 1, y, x + w - 1, y + h - 1 ); // right
		uigraphics.drawLine( x, y + h - 1, x + w - 1, y + h - 1 ); // bottom
	}
}
