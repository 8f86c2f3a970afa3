/*
 * Supplies the two fixed rows of the Menu list, mail and contacts, each built from the menu_item
 * layout with an icon and a label. getItem and getItemId carry no data because Menu dispatches
 * clicks by row position only.
 */
package com.oblafen.securephone.client.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblafen.email.R;

public class MenuAdapter extends BaseAdapter
{

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount()
	{
		// Fixed at two rows, matching the two cases in Menu.onItemClick.
		return 2;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int aPosition)
	{
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int aPosition)
	{
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int aPosition, View aConvertView, ViewGroup aParent)
	{
		// A new row is inflated on every call and the recycled view is not used. The result is
		// null only if inflation returns null.
		View lView = null;
		
		LinearLayout lRoot = (LinearLayout)LinearLayout.inflate(com.oblafen.securephone.Client.getContext(), R.layout.menu_item, null);
		if (lRoot != null)
		{
			ImageView lIcon = (ImageView)lRoot.findViewById(R.id.SpWelcomeMenuItemIcon);
			TextView  lLabel = (TextView)lRoot.findViewById(R.id.SpWelcomeMenuItemText);
			
			// Positions other than 0 and 1 keep the layout's own icon and text.
			switch(aPosition)
			{
			case 0:
			    lIcon.setImageResource(R.drawable.icon);
			    lLabel.setText(R.string.sp_menulist_email);
			    break;

			case 1:
				lIcon.setImageResource(R.drawable.ic_launcher_shortcut_contact);
			    lLabel.setText(R.string.sp_menulist_contacts);
			    break;
			}
			
		    lView = lRoot;
		}
		
		return lView;
	}

}
