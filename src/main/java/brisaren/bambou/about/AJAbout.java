/*
 * Exposes the "about" data by delegating every call to the one AJAboutSingleton instance, except
 * getSystemDump. The static methods return version, date and library values filled in once when
 * that class loads. The instance getters and setters read and write the singleton's fields, so all
 * AJAbout objects share the same message, quit, reset and session values.
 */
package brisaren.bambou.about;

import brisaren.globall.db.BSession;
import brisaren.globall.db.BSessionUtil;
import brisaren.globall.db.BrisarenServer;

public class AJAbout {
public static String getBibliotheque() {
	return AJAboutSingleton.getInstance().getBibliotheque();
}
public static String getDateMAJ() {
	return AJAboutSingleton.getInstance().getDateMAJ();
}
public static String getVersionBambou() {
	return AJAboutSingleton.getInstance().getVersionBambou();
}
public static String getVersionFramework() {
	return AJAboutSingleton.getInstance().getVersionFramework();
}
public static String getVersionOsiris() {
	return AJAboutSingleton.getInstance().getVersionOsiris();
}
/**
 * The state lives in the shared singleton, so a value set through one AJAbout object is seen by
 * every other one.
 */
public String getCacheMsg() {
	return AJAboutSingleton.getInstance().getCacheMsg();
}
public String getQuit() {
	return AJAboutSingleton.getInstance().getQuit();
}
public String getReset() {
	return AJAboutSingleton.getInstance().getReset();
}
public BSession getSession() {
	return AJAboutSingleton.getInstance().getSession();
}
public BSessionUtil getSessionUtil() {
	return AJAboutSingleton.getInstance().getSessionUtil();
}
/**
 * Not cached: each call asks the current server system for its status again.
 */
public String getSystemDump() {
	return BrisarenServer.getCurrentSystem().getSystemStatus();
}
/**
 * The result of the reset is reported through getCacheMsg, which is empty if the reset failed.
 */
public void resetCache() {
	AJAboutSingleton.getInstance().resetCache();
}
public void setCacheMsg(String newCacheMsg) {
	AJAboutSingleton.getInstance().setCacheMsg(newCacheMsg);
}
public void setQuit(String newQuit) {
	AJAboutSingleton.getInstance().setQuit(newQuit);
}
public void setReset(String newReset) {
	AJAboutSingleton.getInstance().setReset(newReset);
}
public void setSession(BSession newSession) {
	AJAboutSingleton.getInstance().setSession(newSession);
}
public void setSessionUtil(BSessionUtil newSessionUtil) {
	AJAboutSingleton.getInstance().setSessionUtil(newSessionUtil);
}
}
