/*
 * Shows a short toast with the given message on the given context.
 */
package com.calvenix.gospelsongs;

import android.content.Context;
import android.widget.Toast;

public class SketchwareUtil {
	
	public static void showMessage(Context _context, String _message) {
		Toast.makeText(_context, _message, Toast.LENGTH_SHORT).show();
	}
}
