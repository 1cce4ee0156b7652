/*
 * Stores a string identifier and four boolean answer flags, one for each option 1 to 4, and checks
 * a submitted choice against them. The flags can be set one at a time, all at once through the
 * five-argument constructor, or through setTraLoi, which clears all four first so that at most one
 * stays set.
 */
package com.galronor.object;

public class TraLoi {
	private String causo;
	private boolean traloi1, traloi2, traloi3, traloi4;
	public TraLoi(){
		
	}

	public TraLoi(String causo) {
		this.causo = causo;
	}

	public String getCauso() {
		return causo;
	}

	

	public boolean isTraloi1() {
		return traloi1;
	}

	public boolean isTraloi2() {
		return traloi2;
	}

	public boolean isTraloi3() {
		return traloi3;
	}

	public boolean isTraloi4() {
		return traloi4;
	}

	/**
	 * Returns true only when the flag matching dulieu is the only flag set. For "2" it needs
	 * traloi2 true and the other three false. Any value other than "1" to "4" passes only when
	 * every flag is false, and a null dulieu throws NullPointerException at the first equals.
	 */
	public boolean kiemTraKetQua(String dulieu) {
		if(dulieu.equals("1")&&isTraloi1()!=true || !dulieu.equals("1")&&isTraloi1()==true){
			return false;
		}
		if(dulieu.equals("2")&&isTraloi2()!=true || !dulieu.equals("2")&&isTraloi2()==true){
			return false;
		}
		if(dulieu.equals("3")&&isTraloi3()!=true || !dulieu.equals("3")&&isTraloi3()==true){
			return false;
		}
		if(dulieu.equals("4")&&isTraloi4()!=true || !dulieu.equals("4")&&isTraloi4()==true){
			return false;
		}
		return true;
	}

	public void setCauso(String causo) {
		this.causo = causo;
	}

	/**
	 * A vitri outside 1 to 4 leaves all four flags false.
	 */
	public void setTraLoi(int vitri, boolean traloi){
		this.traloi1=false;
		this.traloi2=false;
		this.traloi3=false;
		this.traloi4=false;
		if(vitri==1) this.traloi1=traloi;
		if(vitri==2) this.traloi2=traloi;
		if(vitri==3) this.traloi3=traloi;
		if(vitri==4) this.traloi4=traloi;
	}
	public void setTraloi1(boolean traloi1) {
		this.traloi1 = traloi1;
	}

	public void setTraloi2(boolean traloi2) {
		this.traloi2 = traloi2;
	}

	public void setTraloi3(boolean traloi3) {
		this.traloi3 = traloi3;
	}

	public void setTraloi4(boolean traloi4) {
		this.traloi4 = traloi4;
	}

	public TraLoi(String causo, boolean traloi1, boolean traloi2,
			boolean traloi3, boolean traloi4) {
	
		this.causo = causo;
		this.traloi1 = traloi1;
		this.traloi2 = traloi2;
		this.traloi3 = traloi3;
		this.traloi4 = traloi4;
	}
	
}
