/*
 * Keeps one process-wide, lazily created cache of QuickBlox dialogs in a single list. Callers fill
 * it with addQbDialogs or addQbDialogToList, which skip dialogs already present. They read it
 * through getDialogList or through the filtered copy from getDialogWithoutSupporter, and remove
 * entries by id or all at once. Only getInstance is synchronized; the list itself is a plain
 * ArrayList.
 */
package com.elnenor.pro.utils.chat.qb;

import com.quickblox.chat.model.QBDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QbDialogsHolder {
    private static QbDialogsHolder instance;
    public static boolean isChanged;
    private List<QBDialog> dialogList;

    static {
        isChanged = false;
    }


    public static synchronized QbDialogsHolder getInstance() {
        if (instance == null) {
            instance = new QbDialogsHolder();
        }
        return instance;
    }

    private QbDialogsHolder() {
        dialogList = new ArrayList();
    }

    /**
     * Returns the held list itself, so any change the caller makes alters the cache.
     */
    public List<QBDialog> getDialogList() {
        return this.dialogList;
    }

    public List<QBDialog> getDialogWithoutSupporter() {
        // Builds a new list, so filtering leaves the held list untouched.
        List<QBDialog> tmp = new ArrayList<>();
        for (QBDialog dia : dialogList) {
            // skip dialogs that include the support account
            if(!dia.getOccupants().contains(17663381)){
                tmp.add(dia);
            }
        }
        return tmp;
    }

    public void addQbDialogToList(QBDialog dialog) {
        // Duplicates are detected with contains, that is with QBDialog's equals.
        if (!this.dialogList.contains(dialog)) {
            this.dialogList.add(dialog);
        }
    }

    public void addQbDialogs(List<QBDialog> dialogs) {
        for (QBDialog dialog : dialogs) {
            addQbDialogToList(dialog);
        }
    }

    public void clearDialogs() {
        this.dialogList.clear();
    }

    public void deleteDialogs() {
        for (Iterator<QBDialog> iterator = this.dialogList.iterator(); iterator.hasNext(); ) {
            iterator.next();
            iterator.remove();
        }
    }

    public void deleteDialog(String id) {
        for (Iterator<QBDialog> iterator = this.dialogList.iterator(); iterator.hasNext(); ) {
            QBDialog dia = iterator.next();
            // Ids match ignoring case, and every matching dialog is removed, not just the first; a
            // null id matches none.
            if (dia.getDialogId().equalsIgnoreCase(id)) {
                iterator.remove();
            }
        }
    }
}
