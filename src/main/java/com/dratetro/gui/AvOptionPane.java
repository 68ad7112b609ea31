package com.dratetro.gui;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Message dialogs shown over the host program's frame.
 */
public class AvOptionPane {

  /**
   * Shows a modal message dialog with the default message title over the parent frame.
   * @param parent frame the dialog is shown over, or null for none
   * @param message text of the dialog
   * @param messageType a JOptionPane message type, e.g. JOptionPane.ERROR_MESSAGE
   */
  public static void showMessageDialog(JFrame parent, String message, int messageType) {
      // The title is the look and feel's default message title, so it follows the UI language
      // instead of a fixed string.
      JOptionPane.showMessageDialog(parent, message,
              UIManager.getString("OptionPane.messageDialogTitle"), messageType);
  }
}
