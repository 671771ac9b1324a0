package UIBase;

/**
 * A plugin without a view (NullPlugin.txt): created at start, kept while checkSelf() says so.
 */
public abstract class UINullBase
{
	public UINullBase()
	{
	}

	public abstract boolean checkSelf();

	public abstract void destroySelf();

	public void launch()
	{
	}
}
