/*
 * Single-chat screen with the peer whose id arrives as the "userId" extra. Without a signed-in
 * chat user it opens login and closes. Otherwise it marks the conversation read and lists messages
 * as plain "sender：text" rows, rebuilt after each send.
 */
package com.galravio.gzjobs.chatuidemo.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;
import com.galravio.gzjobs.utils.Utils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊：与 userId 的消息记录，以及发送消息的输入框
 */
public class ChatActivity extends ActivityBase {

	private String toChatUsername;
	private ListView mMessageList;
	private EditText mInput;
	/**
	 * Declared here, this field hides the base class's mSend, so inside this class mSend is the
	 * chat send button.
	 */
	private Button mSend;
	private EMConversation conversation;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.em_activity_chat);
		// The title shows the raw peer id, which is null when the extra is missing.
		toChatUsername = getIntent().getStringExtra("userId");
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mTitle.setText(toChatUsername);
	}

	@Override
	protected void findViewById() {
		mMessageList = (ListView) findViewById(R.id.message_list);
		mInput = (EditText) findViewById(R.id.et_sendmessage);
		mSend = (Button) findViewById(R.id.btn_send);
	}

	@Override
	protected void processLogic() {
		// 未登录聊天服务器时先登录
		if (EMClient.getInstance().getCurrentUser() == null) {
			Utils.pushLeftIn(this, ActivityLogin.class, null);
			finish();
			// Returning skips reading the conversation, which needs a signed-in user.
			return;
		}
		conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
		// Messages are marked read before rendering, so the conversation list shows no unread
		// count for this peer on return.
		conversation.markAllMessagesAsRead();
		showMessages();
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = mInput.getText().toString().trim();
				// Whitespace-only input trims to empty and is ignored.
				if (content.length() > 0) {
					EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
					mInput.setText("");
					showMessages();
				}
			}
		});
	}

	private void showMessages() {
		List<String> rows = new ArrayList<>();
		for (EMMessage message : conversation.getAllMessages()) {
			// Messages from the signed-in user are labelled 我; other messages show the sender id.
			String from = message.getFrom().equals(EMClient.getInstance().getCurrentUser()) ? "我" : message.getFrom();
			rows.add(from + "：" + message.getText());
		}
		// A new adapter is built on each call rather than updating an existing one.
		mMessageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
	}
}
