/*
 * Scans a URL stack for the first entry whose _method parameter is add, or upd, and reports its
 * index only when another entry follows it and that entry's _type is not sl; both comparisons
 * ignore case. The eval classes turn the result into a yes/no test, and the exec classes call it
 * again to pick the entry to clean, so both read the stack as it stands at that moment.
 */
package brisaren.bambou.utils.urlstack;

public class AJUrlUtil {

    /**
     * Both methods are static synchronized, so they share one class-wide lock. Only the first add
     * entry is judged. For example, with entry 0 plain, entry 1 holding _method=add and entry 2
     * holding _type=list, the result is 1. If entry 2 has _type=SL, or entry 1 is the last entry,
     * the result is -1, even when a later add entry exists.
     */
    public static synchronized int wrongMethodAddIndex(AJUrlsStack stack) {
        int firstMethodAdd = -1;
        int stackSize = stack.size();
        for (int i = 0; i < stackSize; i++) {
            AJUrl tmpUrl = (AJUrl) stack.peekAt(i);
            if (tmpUrl.existsParam("_method")) {
                if (((String) tmpUrl.getParam("_method").getValue()).equalsIgnoreCase("add")) {
                    firstMethodAdd = i;
                    break;
                }
            }
        }

        if (firstMethodAdd != -1) {
            if (firstMethodAdd + 1 < stackSize) {
                AJUrl tmpUrl = (AJUrl) stack.peekAt(firstMethodAdd + 1);
                if (tmpUrl.existsParam("_type")
                        && ((String) tmpUrl.getParam("_type").getValue()).equalsIgnoreCase("sl")) {
                    firstMethodAdd = -1;
                }
            } else {
                firstMethodAdd = -1;
            }
        }

        return firstMethodAdd;
    }

    /**
     * Same scan as the add version, with upd as the matched value, so the two must be changed
     * together.
     */
    public static synchronized int wrongMethodUpdIndex(AJUrlsStack stack) {
        int firstMethodUpd = -1;
        int stackSize = stack.size();
        for (int i = 0; i < stackSize; i++) {
            AJUrl tmpUrl = (AJUrl) stack.peekAt(i);
            if (tmpUrl.existsParam("_method")) {
                if (((String) tmpUrl.getParam("_method").getValue()).equalsIgnoreCase("upd")) {
                    firstMethodUpd = i;
                    break;
                }
            }
        }

        if (firstMethodUpd != -1) {
            if (firstMethodUpd + 1 < stackSize) {
                AJUrl tmpUrl = (AJUrl) stack.peekAt(firstMethodUpd + 1);
                if (tmpUrl.existsParam("_type")
                        && ((String) tmpUrl.getParam("_type").getValue()).equalsIgnoreCase("sl")) {
                    firstMethodUpd = -1;
                }
            } else {
                firstMethodUpd = -1;
            }
        }

        return firstMethodUpd;
    }
}
