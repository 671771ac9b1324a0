package Plugins.TimSoft.VoiceRecorder;

import com.motorola.synerj.ui.UIGraphics;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class DrawString {
    static private int [] tableOffset = new int [162];
	static private int [] tableLength = new int [162];
	static private Vector syms = new Vector();
	public static int height; 

	
	static {
		initialize();
	}
	
	//читает из файла длины символов и нарезает картинку с символами
	static public void initialize()
	{
		try {
			Image image = Image.createImage("/Plugins/TimSoft/VoiceRecorder/font.png");
			InputStream is = Class.forName("com.motorola.synerj.ui.UIGraphics")
                    .getResourceAsStream("/Plugins/TimSoft/VoiceRecorder/font.txt");
			height = image.getHeight();
			String num = "";
			for(int pos = 0, offset=0; pos<162;){
				int ch=is.read();
				if(ch!=-1){
					if((((char)ch)!=',')&&((char)ch)!='\u0000'){
						num += (char)ch;
					}
					else
					{
						tableOffset[pos] = offset;
						tableLength[pos] = Integer.parseInt(num);
						syms.addElement(Image.createImage(image,offset,0,tableLength[pos],image.getHeight(), 0));
						offset+=tableLength[pos];
						num = "";
						pos++;
					}
				}
			}
			is.close();
			is = null;
			image = null;
		} catch (Exception e) {
		}
	}
	
	//рисует строку s в графическом контексте с координатами (x,y)
	static public void drawString (UIGraphics g, String s, int x, int y) 
	{
		int pos;
		int ch;
		int px = x;
		char str [] = new char [s.length()];
		s.getChars(0,s.length(), str, 0);
		for(int i = 0;i<str.length;i++){
			try {
				ch = str[i];
				if(ch>=128)
				{
					if(ch==1025)
					{
						ch = 128;
					}
					else
					if(ch==1105)
					{
						ch = 129;
					}
					else
					if(ch>=1040&&ch<=1103)
					{
						ch-=910;
					}
				}
				pos = ch-32;
				int offset = tableOffset[pos];
				int length = tableLength[pos];
				g.drawImage((Image)syms.elementAt(pos),px,y,0);
				px += length+1;
			} catch (Exception e) {
			}
		}
	}
	
	//подсчитывает ширину строки в пикселях
	static public int stringWidth(String s)
	{
		int res = 0;
		int pos;
		int ch;
		char str[] = s.toCharArray();
		for(int i = 0;i<str.length;i++){
			try{
				ch=str[i];
				if(ch>=128)
				{
					if(ch==1025)
					{
						ch = 128;
					}
					else
					if(ch==1105)
					{
						ch = 129;
					}
					else
					if(ch>=1040&&ch<=1103)
					{
						ch-=910;
					}
				}
				pos = ch-32;
				res += tableLength[pos]+1; //чтобы символы не сливались
			}catch(Exception e){}
		}
		return res;
	}
}
