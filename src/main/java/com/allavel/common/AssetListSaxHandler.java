/*
 * Parses a search-result XML stream with SAX into VideoAsset objects that are appended to a
 * FileList. A result element's numFound attribute sets the FileList's current count, each doc
 * element opens a fresh VideoAsset, and any element whose name attribute is recognized selects a
 * field code. Text is buffered while a field is selected and written into the asset when that
 * element ends. When the doc closes, the asset is cloned, cached in VideoAssetManager by summary
 * and asset type, and listed only if its id is positive.
 */
package com.allavel.common;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class AssetListSaxHandler extends DefaultHandler {
	public AssetListSaxHandler(Context context, FileList result){
		this.result = result;
		this.context = context;
	}

	Context context = null;

	FileList result = null;

	/**
	 * Holds the text of the selected field across characters callbacks, which may split one value
	 * into several chunks; endElement empties it.
	 */
	final StringBuffer textBuffer = new StringBuffer();
	/**
	 * Zero means no field is selected, so characters drops any text outside recognized fields.
	 */
	int currentField = 0;

	final String tag = "AssetListSaxHandler";

	// field codes selected by the "name" attribute
	final int ASSET_NAME = 1;
	final int ASSET_TYPE = 2;
	final int CATEGORY = 3;
	/**
	 * The UNMAPPED codes are never assigned by startElement, and ORIGIN_TYPE has no case in
	 * endElement, so origintype text is collected and then dropped.
	 */
	final int UNMAPPED_FIELD_4 = 4;
	final int UNMAPPED_FIELD_5 = 5;
	final int UNMAPPED_FIELD_6 = 6;
	final int ID = 7;
	/**
	 * IDX is 32 rather than the next number in sequence; the switch only needs every code to be
	 * distinct.
	 */
	final int IDX = 32;
	final int UNMAPPED_FIELD_8 = 8;
	final int INTRODUCTION = 9;
	final int IS_FINISHED = 10;
	final int ITEM_ID = 11;
	final int KEY = 12;
	final int UNMAPPED_FIELD_13 = 13;
	final int UNMAPPED_FIELD_14 = 14;
	final int OPLUS_PHOTO = 15;
	final int OPLUS_THUMB = 16;
	final int ORIGIN = 17;
	final int ORIGIN_TYPE = 18;
	final int PERSONNEL1 = 19;
	final int PERSONNEL2 = 20;
	final int PINYIN = 21;
	final int UNMAPPED_FIELD_22 = 22;
	final int RESOURCES_CODE = 23;
	final int RESOURCES_NAME = 24;
	final int SCORE = 25;
	final int SHOW_TIME = 26;
	final int SMALL_PHOTO = 27;
	final int TOTAL = 28;
	final int TYPE = 29;
	final int VOTE = 30;
	final int YEAR = 31;

	public final void characters(char[] ch, int start, int length) {
		if (this.currentField > 0) {
			this.textBuffer.append(ch, start, length);
		}
	}

	public final void endDocument() {

	}

	public final void endElement(String namespaceURI, String localName, String qName) {

		if (localName.equals("doc")) {

			if (this.currentAsset != null) {

				VideoAsset clone = (VideoAsset) this.currentAsset.clone();
				
				// Assets whose id is 0 or less are dropped here without any log entry.
				if (clone.getId() > 0) {
					VideoAssetManager.getInstance().cacheAsset(clone.getSummary(), clone.getAssetType(), clone);
					this.result.items.add(clone);
				}

				this.currentAsset = null;

			}

		} else if(this.currentAsset != null){
			switch (this.currentField) {
			// Several field codes fill differently named VideoAsset properties, for example
			// category becomes the image URL and key becomes the summary; this switch is the only
			// place that defines the mapping.
			case ASSET_NAME: // 名称
				this.currentAsset.setTitle(this.textBuffer.toString().trim());
				break;
			case ASSET_TYPE:
				this.currentAsset.setAssetType(this.textBuffer.toString().trim());
				break;
			case CATEGORY:
				this.currentAsset.setImageUrl(this.textBuffer.toString().trim());
				break;
			case ID:
				this.currentAsset.setIdFromString(this.textBuffer.toString().trim());
				break;
			case INTRODUCTION:
				this.currentAsset.setArea(this.textBuffer.toString().trim());
				break;
			case IS_FINISHED:
				this.currentAsset.setCollectCountFromString(this.textBuffer.toString().trim());
				break;
			case ITEM_ID:
				this.currentAsset.setUpdateTimeFromString(this.textBuffer.toString().trim());
				break;
			case KEY:
				this.currentAsset.setSummary(this.textBuffer.toString().trim());
				break;
			case OPLUS_PHOTO:
				// Photo fields are not trimmed, and the raw text is appended to
				// ApiUrls2.imageServerUrl, so "a/b.jpg" gives imageServerUrl followed by
				// "a/b.jpg".
				this.currentAsset.setSortKey(ApiUrls2.imageServerUrl + this.textBuffer.toString());
				break;
			case OPLUS_THUMB:
				this.currentAsset.setName(ApiUrls2.imageServerUrl + this.textBuffer.toString());
				break;
			case ORIGIN:
				this.currentAsset.setGenre(this.textBuffer.toString());
				break;
			case PERSONNEL1:
				this.currentAsset.setYear(this.textBuffer.toString().trim());
				break;
			case PERSONNEL2:
				this.currentAsset.setLanguage(this.textBuffer.toString().trim());
				break;
			case PINYIN:
				this.currentAsset.setRemark(this.textBuffer.toString().trim());
				break;
			case RESOURCES_CODE:
				this.currentAsset.setTags(this.textBuffer.toString().trim());
				break;
			case RESOURCES_NAME:
				// The last character of the trimmed text is cut off before it becomes the play
				// URL, so "abc#" becomes "abc"; empty text leaves the play URL unset.
				String playCodeStr = this.textBuffer.toString().trim();
				if(playCodeStr.length()>0){
					this.currentAsset.setPlayUrl(playCodeStr.substring(0,playCodeStr.length()-1));
				}
				break;
			case SCORE:
				this.currentAsset.setCommentCountFromString(this.textBuffer.toString().trim());
				break;
			case SHOW_TIME:
				this.currentAsset.setEpisodeTitle(this.textBuffer.toString().trim());
				break;
			case SMALL_PHOTO:
				this.currentAsset.setExtra(ApiUrls2.imageServerUrl + this.textBuffer.toString());
				break;
			case TOTAL:
				this.currentAsset.setPlayCountFromString(this.textBuffer.toString().trim());
				break;
			case TYPE:
				this.currentAsset.setChargeType(this.textBuffer.toString().trim());
				break;
			case VOTE:
				String voteStr = this.textBuffer.toString().trim();
				// An unparsable vote is logged and stored as rating -1, and empty text also fails
				// to parse.
				double vote = -1;
				try{
					vote = Double.parseDouble(voteStr);
				} catch(Exception ex){
					Logger.verbose(this.tag,ex.toString());
				}
				this.currentAsset.setRating(vote);
				break;	
			case YEAR:
				this.currentAsset.setStatusFromString(this.textBuffer.toString().trim());
				break;	
			case IDX: 
				this.currentAsset.setEpisodeNumberFromString(this.textBuffer.toString().trim());
				break;
			default:
				break;
			}
			// Clearing here keeps one field's text from leaking into the next field.
			this.textBuffer.delete(0, this.textBuffer.length());
			this.currentField = 0;
		}
	}

	VideoAsset currentAsset = null;

	public final void startDocument() {

	}

	public final void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		// The name attribute is read before the element checks, so result and doc elements never
		// select a field even if they carry one.
		String filedName = atts.getValue("name");
		if (localName.equals("result")) {
			try {
				// A missing or non-numeric numFound is swallowed and leaves the FileList count
				// unchanged.
				String numFoundStr = atts.getValue("numFound");
				int numFound = Integer.parseInt(numFoundStr);
				Logger.verbose(this.tag, "Found " + numFound + " results.");
				this.result.setCurrent(numFound);
			} catch (Exception ex) {
			}
		} else if (localName.equals("doc")) {

			// Starting a doc discards any asset still open from an unclosed doc.
			this.currentAsset = new VideoAsset();

		} else if (filedName != null) {

			// Unrecognized names leave currentField as it was, normally 0 after the last field
			// ended.
			if (filedName.equals("assetName")) {
				this.currentField = ASSET_NAME;
			} else if (filedName.equals("assetType")) {
				this.currentField = ASSET_TYPE;
			} else if (filedName.equals("category")) {
				this.currentField = CATEGORY;
			} else if (filedName.equals("showTime")) {
				this.currentField = SHOW_TIME;
			} else if (filedName.equals("id")) {
				this.currentField = ID;
			} else if (filedName.equals("idx")) {
				this.currentField = IDX;
			} else if (filedName.equals("introduction")) {
				this.currentField = INTRODUCTION;
			} else if (filedName.equals("itemId")) {
				this.currentField = ITEM_ID;
			} else if (filedName.equals("key")) {
				this.currentField = KEY;
			} else if (filedName.equals("oplusPhoto")) {
				this.currentField = OPLUS_PHOTO;
			} else if (filedName.equals("oplusThumb")) {
				this.currentField = OPLUS_THUMB;
			} else if (filedName.equals("origin")) {
				this.currentField = ORIGIN;
			} else if (filedName.equals("origintype")) {
				this.currentField = ORIGIN_TYPE;
			} else if (filedName.equals("personnel1")) {
				this.currentField = PERSONNEL1;
			} else if (filedName.equals("personnel2")) {
				this.currentField = PERSONNEL2;
			} else if (filedName.equals("pinyin")) {
				this.currentField = PINYIN;
			} else if (filedName.equals("resourcesCode")) {
				this.currentField = RESOURCES_CODE;
			} else if (filedName.equals("resourcesName")) {
				this.currentField = RESOURCES_NAME;
			} else if (filedName.equals("score")) {
				this.currentField = SCORE;
			} else if (filedName.equals("type")) {
				this.currentField = TYPE;
			} else if (filedName.equals("year")) {
				this.currentField = YEAR;
			} else if (filedName.equals("isFinished")) {
				this.currentField = IS_FINISHED;
			} else if (filedName.equals("total")) {
				this.currentField = TOTAL;
			} else if (filedName.equals("vote")) {
				this.currentField = VOTE;
			} else if (filedName.equals("smallPhoto")) {
				this.currentField = SMALL_PHOTO;
			}

		}
	}
}
