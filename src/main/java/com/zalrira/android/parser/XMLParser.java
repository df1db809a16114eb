/*
 * Fetches XML feeds and turns their item elements into ItemModel objects. parseCommonNews opens
 * the given URL and builds a DOM after disableExternalEntities has configured the factory. It
 * reads at most 15 items, taking the title, pubDate and link, a thumbnail and short text from the
 * description, and a body image and cleaned HTML from the guid. parseForWelcome reads one fixed
 * feed through ConnectionUtil and keeps only each item's title text, which getNodeValue joins.
 * convert is a separate date reformatter.
 */
package com.zalrira.android.parser;

import com.zalrira.android.model.ItemModel;
import com.zalrira.android.util.ConnectionUtil;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParser {
	/**
	 * Day and month names are parsed as English, as feeds write them. parse(String) stops after the
	 * seconds field, so a trailing " GMT" is ignored. A date that does not parse is returned as it is.
	 */
	static String convert(String date_in){
		Date date=null;
		SimpleDateFormat input = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
		Calendar cal = Calendar.getInstance(new SimpleTimeZone(0, "GMT"));
		input.setCalendar( cal );
		try {
			date = input.parse(date_in);
		} catch (ParseException e) {
			e.printStackTrace();
			return date_in;
		}    
		// toLocaleString formats the parsed instant in the device's default locale and time zone.
		return date.toLocaleString();
     }

	// Turns off external entity and DTD loading where the parser supports it
	private static void disableExternalEntities(DocumentBuilderFactory factory) {
		String[] features = {
				"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities",
				"http://apache.org/xml/features/nonvalidating/load-external-dtd" };
		// Each feature is set on its own, so an unsupported one does not stop the rest.
		for (String feature : features) {
			try {
				factory.setFeature(feature, false);
			} catch (ParserConfigurationException e) {
				// feature not supported by this parser
			}
		}
	}

	public  static List<ItemModel> parseCommonNews(String feedUrl)  throws Exception {
		try { 
			URL url = new URL(feedUrl);
			//Create a new instance of a document builder factory 
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();  
			disableExternalEntities(dbf);
			//Using the factory, obtain an instance of a document builder
			DocumentBuilder db = dbf.newDocumentBuilder();
			//Parsing the RSS document at the specified URL with the DocumentBuilder
			Document doc = db.parse(new InputSource(url.openStream()));
			// Adjacent text nodes are merged, so the first child of title, link and similar
			// elements normally holds their whole text.
			doc.getDocumentElement().normalize();
			List<ItemModel> itemModelList = new ArrayList<ItemModel>();
			NodeList nodeList = doc.getElementsByTagName("item");
			int size;
			// Only the first 15 items are read: a feed with 20 items gives 15, and one with 8
			// gives 8.
			if(nodeList.getLength() >15){
				size = 15;
			} else {
				size  = nodeList.getLength();
			}
			for (int i = 0; i < size; i++) {
				ItemModel itemModel = new ItemModel();
				Node node = nodeList.item(i);
				// If an item has no title, pubDate, link, description or guid, item(0) is null.
				// The resulting exception reaches the outer catch, so one bad item fails the whole
				// feed.
				Element itemElement = (Element) node;
				NodeList nameList = itemElement.getElementsByTagName("title");
				Element nameElement = (Element) nameList.item(0);
				nameList = nameElement.getChildNodes();
				itemModel.setTitle(nameList.item(0).getNodeValue().trim());
				NodeList dateList = itemElement.getElementsByTagName("pubDate");
				Element dateElement = (Element) dateList.item(0);
				dateList = dateElement.getChildNodes();
				itemModel.setPublishDate(dateList.item(0).getNodeValue().trim());
				
				NodeList linkList = itemElement.getElementsByTagName("link");
				Element linkElement = (Element) linkList.item(0);
				linkList = linkElement.getChildNodes();
				itemModel.setLink(linkList.item(0).getNodeValue().trim());
				
				
				NodeList descList = itemElement.getElementsByTagName("description");
				Element descElement = (Element) descList.item(0);
				descList = descElement.getChildNodes();
				try {
					// Paragraph tags and entity fragments are removed before "&" goes. For
					// example, "&rsquo;" becomes "'" first, and then the leading "&" is dropped.
					String full=descList.item(0).getNodeValue().trim().replace("</p>", "").replace("<p style=\"text-align: justify;\">", "").replace("<p>", "").replace("&nbsp", "").replace("rsquo;", "'").replace("&", "");
					// The tag's length from "<img" through the first ">" is used as the start of
					// the text after it. That matches only when the description begins with the
					// tag. A missing "<img" makes substring throw, which leads to the catch
					// branch.
					int index=full.substring(full.indexOf("<img"),full.indexOf(">")+1).length();
					int indexFull=full.length();
					// Characters 10 up to two before the tag end give the path. For example, <img
					// src="a b.jpg"> has length 19, substring(10,17) gives "a b.jpg", and that is
					// stored as "a%20b.jpg".
					itemModel.setThumbNailPath((full.substring(10,index-2)).trim().replace(" ", "%20"));
					
					// The text after the tag, with "..." added, is kept if it is under 100
					// characters. Otherwise it is cut to its first 99 characters, so 150
					// characters become 99.
					if((full.substring(index,indexFull).replace("zwj;","")+"...").length()<100){
					itemModel.setDesc((full.substring(index,indexFull).replace("zwj;",""))+"...");
					}else{
						itemModel.setDesc(((full.substring(index,indexFull).replace("zwj;",""))+"...").substring(0,99));
					}

				} catch (Exception e) {
					// With no usable image tag, the whole description gets the same cleanup, "..."
					// and the 99-character cap.
					if((descList.item(0).getNodeValue().trim().replace("</p>", "").replace("<p style=\"text-align: justify;\">", "").replace("<p>", "").replace("&nbsp", "").replace("rsquo;", "'").replace("&", "").replace("zwj;", "")+"...").length()<100){

					itemModel.setDesc((descList.item(0).getNodeValue().trim().replace("</p>", "").replace("<p style=\"text-align: justify;\">", "").replace("<p>", "").replace("&nbsp", "").replace("rsquo;", "'").replace("&", "").replace("zwj;", ""))+"...");
					}else{
						itemModel.setDesc(((descList.item(0).getNodeValue().trim().replace("</p>", "").replace("<p style=\"text-align: justify;\">", "").replace("<p>", "").replace("&nbsp", "").replace("rsquo;", "'").replace("&", "").replace("zwj;", ""))+"...").substring(0, 99));
					}
					// An empty path marks an item that has no thumbnail.
					itemModel.setThumbNailPath("");
				}
				NodeList guidList = itemElement.getElementsByTagName("guid");
				Element guidElement = (Element) guidList.item(0);
				guidList = guidElement.getChildNodes();
				String body=guidList.item(0).getNodeValue().trim();
				try {
					// The image path runs from just after the first src=" to the first ".jpg". For
					// example, src="/img/a b.jpg" gives "/img/a b", which becomes the site host
					// plus "/img/a%20b.jpg". If there is no ".jpg", substring throws.
					int index=body.indexOf("src=\"")+5;
					int index2=body.indexOf(".jpg");
					String imgpath=body.substring(index,index2);
					imgpath="http://www.healthsite.example"+imgpath+".jpg";
					imgpath=imgpath.replace(" ", "%20");
					itemModel.setBodyImage(imgpath);
					// Adding 5 covers the five characters of t" />, so the removed span runs
					// through the tag's end. If "<img class=" is missing, first is -1 and the
					// catch branch runs, with the body image already set.
					int first =body.indexOf("<img class=");
					int last=body.indexOf("t\" />")+5;
					body= body.replace(body.substring(first,last), "").replace("<p>&nbsp;</p>"," ");
					String remove="<p style=\"text-align: justify;\">&nbsp;</p>";
					body=body.replace(remove, "");
					itemModel.setBody(body);
				} catch (Exception e) {
					String remove="<p style=\"text-align: justify;\">&nbsp;</p>";
					body=body.replace(remove, "");
					body=body.replace("<p>&nbsp;</p>", " ");
					itemModel.setBody(body);
				}
				itemModelList.add(itemModel);
			}
			return itemModelList; 
		}catch (Exception e){
			e.printStackTrace();
			throw e;
		}	
    }
	
	public static List<ItemModel> parseForWelcome() throws Exception{
		try {
			 DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			 disableExternalEntities(documentBuilderFactory);
			 DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			 // The feed address is fixed, and its count parameter asks for four items.
			 Document document = documentBuilder.parse(ConnectionUtil.openHttpConnection("http://feeds.newsfeed.example//topnews.jsp?count=4"));
			 NodeList nodeList = document.getDocumentElement().getElementsByTagName("item");
			 List<ItemModel> itemModelList = new ArrayList<ItemModel>();
			 for (int i = 0; i < nodeList.getLength(); i++) {
				 ItemModel itemModel = new ItemModel();
				 Node node = nodeList.item(i);
				 // The item's first child node is cast to Element, so whitespace text before the
				 // title makes the cast throw and fail the call.
				 Element firstElement = (Element) node.getChildNodes().item(0);
				 itemModel.setTitle(getNodeValue(firstElement).trim());
				 itemModelList.add(itemModel);
			 }
			 	return itemModelList;
	    } catch (Exception e) {
	       throw e;
	    }
	}
	/**
	 * Joins the values of the element's direct children, skipping any with a null value, such as
	 * child elements. Children "a", <b/> and "c" give "ac". An element with no children gives "".
	 */
	private static String getNodeValue(Element element) {
		NodeList childList = element.getChildNodes();
		if (childList != null && childList.getLength() > 0) {
			StringBuilder value = new StringBuilder();
			for (int i = 0; i < childList.getLength(); i++) {
				Node node = childList.item(i);
				if (node != null && node.getNodeValue() != null) {
						value.append(node.getNodeValue());							
				}
			}
			return value.toString();
		}else
			return "";
	}

}
