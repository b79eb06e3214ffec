package kr.co.fenvorix.kakao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kakao.api.Kakao;

// Kakao story post screen: shows the picture handed to Kakao.startPostStoryActivity and a text field;
// its post button posts the story with excuteUrl through Kakao, whose answer goes to the response handler.
public class ThirdPartyPostStoryActivity extends Activity {
	public static String excuteUrl;

	ImageView image;
	EditText text;
	Button post;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Kakao kakao = KakaoManager.getKakao(this);
		final Bitmap picture = kakao.getStoryImage();

		image = new ImageView(this);
		image.setImageBitmap(picture);
		text = new EditText(this);
		text.setHint("Story");
		post = new Button(this);
		post.setText("Post");
		post.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				kakao.postStory(text.getText().toString(), picture, excuteUrl);
				finish();
			}
		});

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(image);
		layout.addView(text);
		layout.addView(post);
		setContentView(layout);
	}
}
