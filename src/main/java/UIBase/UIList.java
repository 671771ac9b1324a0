package UIBase;

import MediaViewer.MediaViewer_LG;

/**
 * A titled list with icons for the plugins' own screens, over UIListBase;
 * the left soft key leaves it.
 */
public abstract class UIList extends UIListBase
{
	public UIList( Object owner, String title )
	{
		super();
		setTitle( title );
		setUseIcons( true );
		setLeftSoftKeyString( MediaViewer_LG.LS[1] );
	}

	// the left soft key leaves the list
	public void onKeyShortPress( int keyValue )
	{
		if( keyValue == -21 )
			stop();
		else
			super.onKeyShortPress( keyValue );
	}

	public final void setBox( int x, int y, int width, int height )
	{
		setBox( x, y, 0, 0, width, height, 3 );
	}

	// rows keep the skin's height: UIListBase shows MediaViewer_SK.MV_LIST_NR rows a page
	public final void setRowHeight( int height )
	{
	}

	public final void setSelectedIndex( int index, boolean bRepaint )
	{
		setSelectedIndex( index );
	}

	public void destroyExtend()
	{
	}
}
