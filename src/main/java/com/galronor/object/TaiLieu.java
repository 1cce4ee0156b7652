package com.galronor.object;

/**
 * One question of assets/250cau.data, filled by Gson from the JSON fields of the same names.
 */
public class TaiLieu {
	private int causo;
	private String cauhoi, traloi1, traloi2, traloi3, traloi4, dapan, hinh, tip;
	private boolean cauliet;

	public int getCauso() {
		return causo;
	}

	/**
	 * With so true (study) the text starts with "Câu N: "; in the exam it is the text alone.
	 */
	public String getCauhoi(boolean so) {
		return so ? "Câu " + causo + ": " + cauhoi : cauhoi;
	}

	public String getTraloi1() {
		return traloi1;
	}

	public String getTraloi2() {
		return traloi2;
	}

	public String getTraloi3() {
		return traloi3;
	}

	public String getTraloi4() {
		return traloi4;
	}

	public String getDapan() {
		return dapan;
	}

	public String getHinh() {
		return hinh;
	}

	public boolean isCauliet() {
		return cauliet;
	}

	public String getTip() {
		return tip;
	}
}
