/*
 * Twelve zodiac sign names as string constants that implementing classes can use; the spelling and
 * case of the values differ from one constant to another.
 */
package com.altafen.iitb.alertmagic;

public interface AlertHelper {
	public String GEMINI = "gemini";
	public String CANCER = "Cancer";
	public String LEO = "Leo";
	public String VIRGO = "Virgo";
	public String LIBRA = "Libra";
	public String SCORPIO = "Scorpio";
	public String Sagittarius = "Sagittarius";
	public String Capricorn = "Capricorn";
	public String AQUARIUS = "Aquarius";
	public String PISCES = "Pisces";
	public String TAURUS = "Taurus";
	public String ARIES = "Aries";
}
