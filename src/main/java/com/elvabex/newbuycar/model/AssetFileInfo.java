/*
 * Derives a MIME type from the ending of a file name and stores both. A name with no matching
 * ending keeps an empty MimeType.
 */
package com.elvabex.newbuycar.model;


public class AssetFileInfo {

	/**
	 * Leaves both fields null.
	 */
	public AssetFileInfo() {
	}

	public AssetFileInfo(String FileName) {
		String MimeType = "";
		// Matching ignores case and the first branch that matches wins. For example, "App.JS"
		// becomes text/javascript. A null FileName throws NullPointerException here.
		if (FileName.toLowerCase().endsWith(".js")) {
			MimeType = "text/javascript";
		} else if (FileName.toLowerCase().endsWith(".css")) {
			MimeType = "text/css";
		} else if (FileName.toLowerCase().endsWith(".html")
				|| FileName.toLowerCase().endsWith(".htm")) {
			MimeType = "text/html";
		} else if (FileName.toLowerCase().endsWith(".jpeg")
				|| FileName.toLowerCase().endsWith(".jpe")
				|| FileName.toLowerCase().endsWith(".jpg")) {
			MimeType = "image/jpeg";
		} else if (FileName.toLowerCase().endsWith(".gif")) {
			MimeType = "image/gif";
		} else if (FileName.toLowerCase().endsWith(".tif")
				|| FileName.toLowerCase().endsWith(".tiff")) {
			MimeType = "image/tiff";
		} else if (FileName.toLowerCase().endsWith(".svg")) {
			MimeType = "image/svg+xml";
		}
		//woff
		else if (FileName.toLowerCase().endsWith(".woff")) {
			MimeType = "application/x-font-woff";
		}
		//woff2
		else if (FileName.toLowerCase().endsWith("woff2")) {
			// Both WOFF endings map to the same type.
			MimeType = "application/x-font-woff";
		}
		//ttf
		else if (FileName.toLowerCase().endsWith("ttf")) {
			MimeType = "application/octet-stream";
		}
		//eot
		else if (FileName.toLowerCase().endsWith("eot")) {
			MimeType = "application/vnd.ms-fontobject";
		}

		this.FileName = FileName;
		this.MimeType = MimeType;
	}

	public String FileName;
	public String MimeType;
}
