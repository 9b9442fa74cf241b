/*
 * Carries a PDF path string with the Rc/RcText pair. The path has a getter but no setter, so it is
 * fixed at construction.
 */
package com.evtemex.electriccompany.service.data;

public class GetPdfResponse {

	private String Rc;
	private String RcText;
	private String pdfPath;

	/**
	 * The arguments put pdfPath first, then rc and rcText, which differs from the field order.
	 */
	public GetPdfResponse(String pdfPath, String rc, String rcText) {
		this.Rc = rc;
		this.RcText = rcText;
		this.pdfPath = pdfPath;
	}

	public String getRc() {
		return Rc;
	}

	public void setRc(String rc) {
		Rc = rc;
	}

	public String getRcText() {
		return RcText;
	}

	public void setRcText(String rcText) {
		RcText = rcText;
	}

	public String getPdfPath() {
		return pdfPath;
	}
}
