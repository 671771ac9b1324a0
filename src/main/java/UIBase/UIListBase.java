/*
 * Abstract scrolling list of strings with optional per-row icons, drawn with the media viewer
 * skin. vListStrings and vListImages are parallel vectors indexed alike. ipntCurrent is the
 * selected row and ipntFirst the top visible row, with MV_LIST_NR rows visible at once. Mutators
 * and setters repaint immediately. Keys -1/-6 move one row and -2/-5 move a page, wrapping at the
 * ends while keeping the selection inside the visible window. destroySelf calls the subclass hook
 * destroyExtend and then releases the vectors and strings.
 */
package UIBase;

import MediaViewer.MediaViewer_FL;
import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public abstract class UIListBase extends UIBase_2
{
	public UIListBase()
	{
		super();
		ipntCurrent = 0;
		ipntFirst = 0;
	}

	protected final void setTitle( String newText )
	{
		sListTitle = newText;
		repaint();
	}

	protected final void setLeftSoftKeyString( String newText )
	{
		sLeftSKString = newText;
		repaint();
	}

	protected final void setRightSoftKeyString( String newText )
	{
		sRightSKString = newText;
		repaint();
	}

	protected final void keepMenuIcon( boolean newStatus )
	{
		bMenuExists = newStatus;
		repaint();
	}

	protected final void setUseIcons( boolean newStatus )
	{
		bUseIcons = newStatus;
		repaint();
	}

	protected final void keepAppendPosition( boolean newStatus )
	{
		bKeepPosition = newStatus;
		repaint();
	}

	/**
	 * Replaces the strings, clears all icons, and selects row 0. On an empty list setSelectedIndex
	 * ignores 0 and the old indices stay.
	 */
	public final void fill( Vector newList )
	{
		vListStrings = MediaViewer_FL.MV_VectorToVector( newList );
		vListImages = new Vector();
		setSelectedIndex( 0 );
	}

	/**
	 * Unless bKeepPosition is set, selects the new last row and scrolls it to the bottom. With
	 * MV_LIST_NR 5 and 8 rows, ipntCurrent becomes 7 and ipntFirst 3, so rows 3–7 show. Returns
	 * the new last index.
	 */
	public final int append( String newItem )
	{
		vListStrings.addElement( newItem );
		if( !bKeepPosition )
		{
			ipntCurrent = vListStrings.size() - 1;
			ipntFirst = Math.max( ipntCurrent - MediaViewer_SK.MV_LIST_NR + 1, 0 );
		}
		repaint();
		return vListStrings.size() - 1;
	}

	/**
	 * The image is added before the string, so the two vectors line up only when every append that
	 * should have an icon uses this overload.
	 */
	public final int append( String newItem, Image img )
	{
		vListImages.addElement( img );
		return append( newItem );
	}

	/**
	 * Selection is not moved, and the return value is the last index, not the inserted one.
	 */
	public final int insert( int index, String newItem )
	{
		vListStrings.insertElementAt( newItem, index );
		repaint();
		return vListStrings.size() - 1;
	}

	public final int insert( int index, String newItem, Image img )
	{
		vListImages.insertElementAt( img, index );
		return insert( index, newItem );
	}

	/**
	 * Removes and reinserts at the same index; returns the last index.
	 */
	private final int replace( int index, String newItem )
	{
		vListStrings.removeElementAt( index );
		vListStrings.insertElementAt( newItem, index );
		repaint();
		return vListStrings.size() - 1;
	}

	public final int replace( int index, String newItem, Image img )
	{
		vListImages.removeElementAt( index );
		vListImages.insertElementAt( img, index );
		return replace( index, newItem );
	}

	/**
	 * The icon is removed only when bUseIcons is set. If the selection ran past the end it moves
	 * to the new last row; deleting the only row leaves ipntCurrent -1 and ipntFirst 0.
	 */
	public final int delete( int index )
	{
		vListStrings.removeElementAt( index );
		if( bUseIcons )
			vListImages.removeElementAt( index );
		if( ipntCurrent >= vListStrings.size() )
		{
			ipntCurrent = vListStrings.size() - 1;
			ipntFirst = Math.max( ipntCurrent - MediaViewer_SK.MV_LIST_NR + 1, 0 );
		}
		repaint();
		return vListStrings.size() - 1;
	}

	/**
	 * Deletes row 0 repeatedly, with a repaint on each pass.
	 */
	public final void deleteAll()
	{
		while( vListStrings.size() > 0 )
			delete( 0 );
	}

	public final String getString()
	{
		return getString( getSelectedIndex() );
	}

	/**
	 * Any index outside the list yields "".
	 */
	public final String getString( int index )
	{
		if( index >= 0 && index < vListStrings.size() )
			return (String) vListStrings.elementAt( index );
		return "";
	}

	/**
	 * Returns -1 for an empty list, whatever ipntCurrent holds.
	 */
	public final int getSelectedIndex()
	{
		return vListStrings.size() > 0 ? ipntCurrent : -1;
	}

	/**
	 * Out-of-range indices are ignored. The window is placed so the selected row is at the bottom
	 * when possible: index 2 with MV_LIST_NR 5 gives ipntFirst max(-2,0)=0.
	 */
	public final void setSelectedIndex( int index )
	{
		if( index < vListStrings.size() && index >= 0 )
		{
			ipntCurrent = index;
			ipntFirst = Math.max( ipntCurrent - MediaViewer_SK.MV_LIST_NR + 1, 0 );
			repaint();
		}
	}

	public final int getSize()
	{
		return vListStrings.size();
	}

	/**
	 * Draws at most MV_LIST_NR rows from ipntFirst, with an icon only when bUseIcons is set and a
	 * non-null image exists at that index. Text then starts after the icon width plus the border,
	 * and the icon is centred vertically on the text line. The title and softbar are drawn even
	 * when the list is empty.
	 */
	public final void paint( UIGraphics g )
	{
		MediaViewer_UI.paintBackground( g, 0, 0, UI_WW, UI_WH,
				MediaViewer_SK.MV_BGImage, true );
		MediaViewer_UI.paintTitle( g, sListTitle, MediaViewer_SK.iTopTextPlus, UI_WW, true );

		if( vListStrings.size() > 0 )
		{
			// List
			ipngCounter = ipntFirst;
			g.setClip( UI_X, UI_Y, UI_W, UI_H );
			for( int i = 0; i < MediaViewer_SK.MV_LIST_NR && ipngCounter <= vListStrings.size()
					- 1; i++ )
			{
				// Row i starts at UI_Y + iSpace/2 + i*(iSpace+stringHeight): with UI_Y 30, iSpace
				// 4 and height 16, row 0 is at 32 and row 2 at 72.
				int y = UI_Y + iSpace / 2;
				if( i > 0 )
					y += ( iSpace + MediaViewer_UI.stringHeight() ) * i;
				if( bUseIcons && ipngCounter < vListImages.size()
						&& vListImages.elementAt( ipngCounter ) != null )
				{
					int strX = UI_X
							+ ( (Image) vListImages.elementAt( ipngCounter ) ).getWidth()
							+ MediaViewer_SK.MV_BORDER;
					if( ipntCurrent == ipngCounter )
					{
						// The clip is widened left by the border and right over the scrollbar so
						// the selector spans the row, then narrowed again for the icon and text.
						g.setClip( UI_X - MediaViewer_SK.MV_BORDER, UI_Y, UI_W
								+ MediaViewer_SK.MV_FM_SCWID + MediaViewer_SK.MV_BORDER,
								UI_H );
						g.drawImage( MediaViewer_SK.MV_SELECTOR, 0, y, 0 );
						g.setClip( UI_X, UI_Y, UI_W, UI_H );
						g.drawImage( (Image) vListImages.elementAt( ipngCounter ), UI_X, y
								+ ( MediaViewer_UI.stringHeight() - ( (Image) vListImages
										.elementAt( ipngCounter ) ).getHeight() ) / 2, 0 );
						MediaViewer_UI.paintString( g, getString( ipngCounter ), strX, y, true );
					}
					else
					{
						g.drawImage( (Image) vListImages.elementAt( ipngCounter ), UI_X, y
								+ ( MediaViewer_UI.stringHeight() - ( (Image) vListImages
										.elementAt( ipngCounter ) ).getHeight() ) / 2, 0 );
						MediaViewer_UI
								.paintString( g, getString( ipngCounter ), strX, y, false );
					}
				}
				else
				{
					if( ipntCurrent == ipngCounter )
					{
						g.setClip( UI_X - MediaViewer_SK.MV_BORDER, UI_Y, UI_W
								+ MediaViewer_SK.MV_FM_SCWID + MediaViewer_SK.MV_BORDER,
								UI_H );
						g.drawImage( MediaViewer_SK.MV_SELECTOR, 0, y, 0 );
						g.setClip( UI_X, UI_Y, UI_W, UI_H );
						MediaViewer_UI
								.paintString( g, getString( ipngCounter ), UI_X, y, true );
					}
					else
						MediaViewer_UI.paintString( g, getString( ipngCounter ), UI_X, y,
								false );
				}
				ipngCounter++;
			}
			// Full clip is restored so the scrollbar, drawn at UI_X+UI_W outside the content area,
			// is visible.
			g.setClip( 0, 0, UI_WW, UI_WH );
			MediaViewer_UI.paintScroll( g, vListStrings.size(), true, UI_H, UI_X
					+ UI_W, UI_Y, MediaViewer_SK.MV_LIST_NR, 1, 0, ipntFirst );
		}

		// Softkeys
		MediaViewer_UI.paintSoftbar( g, UI_WW, UI_WH, bLSDown, bRSDown, bMenuDown,
				bMenuExists, sLeftSKString, sRightSKString );
	}

	public void loseFocus( PrimaryDisplay display )
	{
	}

	public void gainFocus( PrimaryDisplay display )
	{
	}

	public void destroyed( PrimaryDisplay display )
	{
		stop();
	}

	/**
	 * Only tracks pressed soft keys for the softbar highlight; subclasses add the actions.
	 */
	public void onKeyDown( int keyValue )
	{
		if( keyValue == -21 )
		{
			bLSDown = true;
			repaint();
		}
		else if( keyValue == -22 )
		{
			bRSDown = true;
			repaint();
		}
		else if( keyValue == -23 )
		{
			bMenuDown = true;
			repaint();
		}
	}

	public void onKeyReleased( int keyValue )
	{
		if( keyValue == -21 )
		{
			bLSDown = false;
			repaint();
		}
		else if( keyValue == -22 )
		{
			bRSDown = false;
			repaint();
		}
		else if( keyValue == -23 )
		{
			bMenuDown = false;
			repaint();
		}
	}

	public void onKeyLongPress( int keyValue )
	{
	}

	public void onKeyRepeated( int keyValue )
	{
		if( keyValue == -6 || keyValue == -1 )
			onKeyShortPress( keyValue );
	}

	/**
	 * Moving past the top wraps to the last row with the window at the bottom; moving past the
	 * bottom wraps to row 0. Otherwise the window shifts one row only when the selection leaves
	 * it.
	 */
	public void onKeyShortPress( int keyValue )
	{
		if( keyValue == -1 )
		{
			ipntCurrent--;
			if( ipntCurrent < 0 )
			{
				ipntCurrent = vListStrings.size() - 1;
				ipntFirst = Math.max( ipntCurrent - MediaViewer_SK.MV_LIST_NR + 1, 0 );
			}
			else if( ipntCurrent < ipntFirst )
				ipntFirst--;
			repaint();
		}
		else if( keyValue == -6 )
		{
			ipntCurrent++;
			if( ipntCurrent > vListStrings.size() - 1 )
			{
				ipntCurrent = 0;
				ipntFirst = 0;
			}
			else if( ipntCurrent > ipntFirst + MediaViewer_SK.MV_LIST_NR - 1 )
				ipntFirst++;
			repaint();
		}
		else if( keyValue == -2 )
		{
			// Page up: going below 0 wraps to the last row. Otherwise the window moves up a page,
			// never above 0.
			ipntCurrent -= MediaViewer_SK.MV_LIST_NR;
			if( ipntCurrent < 0 )
			{
				ipntCurrent = vListStrings.size() - 1;
				ipntFirst = Math.max( ipntCurrent - MediaViewer_SK.MV_LIST_NR + 1, 0 );
			}
			else if( ipntCurrent < ipntFirst )
			{
				ipntFirst -= MediaViewer_SK.MV_LIST_NR;
				if( ipntFirst < 0 )
					ipntFirst = 0;
			}
			repaint();
		}
		else if( keyValue == -5 )
		{
			// Page down past the end wraps to 0. Otherwise the window advances a page and is
			// pulled back if fewer than a page of rows remain. With 12 rows, MV_LIST_NR 5 and
			// ipntFirst 5, selecting 6 then 11 sets ipntFirst to 10, and it is pulled back by
			// 5-(12-10)=3 to 7, showing rows 7–11.
			ipntCurrent += MediaViewer_SK.MV_LIST_NR;
			if( ipntCurrent > vListStrings.size() - 1 )
			{
				ipntCurrent = 0;
				ipntFirst = 0;
			}
			else if( ipntCurrent > ipntFirst + MediaViewer_SK.MV_LIST_NR - 1 )
			{
				ipntFirst += MediaViewer_SK.MV_LIST_NR;
				if( vListStrings.size() - 1 - ipntFirst < MediaViewer_SK.MV_LIST_NR )
					ipntFirst -= MediaViewer_SK.MV_LIST_NR - ( vListStrings.size() - ipntFirst );
			}
			repaint();
		}
	}

	public abstract void destroyExtend();

	/**
	 * destroyExtend runs first so the subclass can still read the list. After this the vectors are
	 * null and list methods can no longer be used.
	 */
	public void destroySelf()
	{
		destroyExtend();
		vListStrings = null;
		vListImages = null;
		sListTitle = null;
		sLeftSKString = null;
		sRightSKString = null;
	}

	/**
	 * Parallel vectors: index n of vListImages is the icon for string n.
	 */
	private Vector	vListStrings	= new Vector();
	private Vector	vListImages		= new Vector();

	private String	sListTitle		= "";
	private String	sLeftSKString	= "";
	private String	sRightSKString	= "";
	private boolean	bKeepPosition;
	private boolean	bUseIcons;
	private boolean	bLSDown;
	private boolean	bRSDown;
	private boolean	bMenuDown;
	private boolean	bMenuExists;
	private int		ipntCurrent;
	private int		ipntFirst;
	/**
	 * Scratch row counter used only inside paint.
	 */
	private int		ipngCounter;
	/**
	 * The field initializer runs after the superclass constructor, so UI_H is already set. The gap
	 * is the spare height shared among the rows: UI_H 200, height 16 and MV_LIST_NR 10 give
	 * (200-160)/10 = 4.
	 */
	private int		iSpace			= Math
											.abs( ( UI_H - MediaViewer_UI.stringHeight()
													* MediaViewer_SK.MV_LIST_NR )
													/ MediaViewer_SK.MV_LIST_NR );
}
