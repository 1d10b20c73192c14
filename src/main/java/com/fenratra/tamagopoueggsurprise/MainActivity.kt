/*
 * Runs a tap-down game: a counter that starts at 150000 drops by a step of 1, 2 or 3 for each
 * touch on the egg image or each detected shake of the phone, and at 0 it opens ActivityFinal. The
 * remaining count is kept in the private preferences file "datos" under "clicks". onCreate reads
 * it once, and it is written back on pause, stop and destroy and when the game ends. As the count
 * passes fixed thresholds, setImage swaps the egg picture and setIcons changes the icons whose
 * handlers raise the step. Shakes come from the accelerometer through a second MainActivity
 * instance, which holds the shake timing state and passes each accepted shake to a callback that
 * changes this activity's counter.
 */
package com.fenratra.tamagopoueggsurprise

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics

import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Serves as the game screen, and through the instance built in onCreate it also serves as the
 * accelerometer listener; the shake fields only matter on that second instance.
 */
class MainActivity : AppCompatActivity(), SensorEventListener {
    /*INICIO VARIABLES DE PUBLICIDAD
    * */
    private var adView: AdView? = null

    /*INICIO VARIABLES DE DETECTARSHAKE
    * */
    private var mSensorManager: SensorManager? = null
    private var mAccelerometer: Sensor? = null
    /**
     * A separate instance registered with the sensor manager; its onSensorChanged uses its own
     * timestamp and count fields and calls the listener given to it.
     */
    private var mShakeDetector: MainActivity? = null
    /**
     * Acceleration size, in multiples of standard gravity, that must be exceeded to count as a
     * shake; at rest the size is about 1.
     */
    private val SHAKE_THRESHOLD_GRAVITY = 2.7f
    /**
     * A shake less than this many milliseconds after the last counted one is dropped.
     */
    private val SHAKE_SLOP_TIME_MS = 200
    /**
     * If more than this many milliseconds pass between counted shakes, the running shake count
     * starts over.
     */
    private val SHAKE_COUNT_RESET_TIME_MS = 1000
    /**
     * Only set on the detector instance; while it is null, onSensorChanged does nothing.
     */
    private var mListener: OnShakeListener? = null
    private var mShakeTimestamp: Long = 0
    private var mShakeCount = 0

    /**
     * One editor is reused for every write of "clicks", and each write is followed by commit,
     * which saves synchronously.
     */
    var editor: SharedPreferences.Editor? = null
    var prefe: SharedPreferences? = null
    var icono1: ImageView? = null
    var icono2: ImageView? = null
    var icono3: ImageView? = null
    var shareIcon: ImageView? = null
    var rh: RelativeLayout? = null
    public var counterText: TextView? = null
    var eggimg: ImageView? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Amount taken off per touch or shake: 1 by default, and 2 or 3 once the matching icon handler
     * allows it.
     */
    private var dec: Int = 0
    /**
     * Remaining count; it starts at TOTAL_CLICKS or the stored value and is clamped to 0 when the
     * game ends.
     */
    private var click: Int = 0
    /**
     * End threshold; it is not reassigned in this class, so the game ends when the count reaches 0
     * or below.
     */
    private var CLICK_TWELVE: Int = 0
    /**
     * Physical screen diagonal in inches, set in onCreate and used again by clickCountText to pick
     * the font size.
     */
    var screenInches: Double = 0.0
    var typeFace2: Typeface? = null

    /**
     * The thresholds below fall from the start value. Passing each one changes the egg image, and
     * CLICK_FOUR and CLICK_SEVEN also unlock the second and third icons.
     */
    private val TOTAL_CLICKS: Int = 150000
    private val CLICK_ONE: Int = 149900
    private val CLICK_TWO: Int = 148900
    private val CLICK_THREE: Int = 147000
    private val CLICK_FOUR: Int = 142000
    private val CLICK_FIVE: Int = 132000
    private val CLICK_SIX: Int = 122000
    private val CLICK_SEVEN: Int = 100000
    private val CLICK_EIGHT: Int = 80000
    private val CLICK_NINE: Int = 60000
    private val CLICK_TEN: Int = 40000
    private val CLICK_ELEVEN: Int = 20000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_main)

        /*------------INICIO - FIREBASE-------------*/

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Logs one SELECT_CONTENT event, with fixed item values, each time the activity is
        // created.
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "tdsg")
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "sdfghjk")
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle)

        /*------------FIN - FIREBASE-------------*/


        /*------------INICIO - INICIALIZADORES DE VARIABLES GLOBALES-------------*/

        counterText = findViewById<TextView>(R.id.textView1)
        eggimg = findViewById<ImageView>(R.id.imageView1)
        // Private preferences file that holds the saved count under the key "clicks".
        prefe = getSharedPreferences("datos", Context.MODE_PRIVATE)
        editor = prefe!!.edit()
        rh = findViewById<RelativeLayout>(R.id.relativeLayout1)
        icono1 = findViewById<ImageView>(R.id.icon1)
        icono2 = findViewById<ImageView>(R.id.icon2)
        icono3 = findViewById<ImageView>(R.id.icon3)
        shareIcon = findViewById<ImageView>(R.id.iconShare)

        /*------------FIN - INICIALIZADORES DE VARIABLES GLOBALES-------------*/


        /*------------INICIO - PUBLICIDAD MOBILEADS ADMOB-------------*/

        //Buscamos el LinearLayout en el layout
        val cont = findViewById<LinearLayout>(R.id.mainPubli)
        //Creamos un AdView programaticamente
        adView = AdView(this)
        //Ponemos el tamaño deseado
        adView!!.adSize = AdSize.BANNER
        adView!!.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        //Agrego en AdView al LinearLayout
        cont.addView(adView)
        MobileAds.initialize(this, MainActivityOnCreateClosure)
        //Indica que se debe cargar el anuncio
        val adRequest = AdRequest.Builder().build()
        adView!!.loadAd(adRequest)

        /*------------FIN - PUBLICIDAD MOBILEADS ADMOB-------------*/


        /*------------INICIO - DESIGN-------------*/

        val typeFace1 : Typeface = Typeface.createFromAsset(assets,"fonts/Stroberi.ttf") //Tipografía "Stroberi"
        typeFace2 = Typeface.createFromAsset(assets, "fonts/PoetsenOne-Regular.ttf") //Tipografía "PoetsenOne-Regular"

        counterText!!.typeface = typeFace1

        // Works out the physical diagonal from the pixel counts and the dpi reported for each
        // axis. Example: 1080 by 1920 pixels at 401 dpi gives 2.69 and 4.79 inches, so about 5.49
        // inches, which takes the 70 dp icon branch.
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val widthDpi : Double = metrics.xdpi.toDouble()
        val heightDpi : Double = metrics.ydpi.toDouble()
        val widthPixels = metrics.widthPixels
        val heightPixels = metrics.heightPixels
        // These are widths and heights in inches, since pixels are divided by physical dots per
        // inch.
        val widthDp = widthPixels / widthDpi
        val heightDp = heightPixels / heightDpi
        screenInches = sqrt(widthDp.pow(2.0) + heightDp.pow(2.0))

        //Set icons in all screens
        if (screenInches > 5 && screenInches < 6) {
            icono1!!.layoutParams.height = dpToPx(70)
            icono1!!.layoutParams.width = dpToPx(70)
            icono2!!.layoutParams.height = dpToPx(70)
            icono2!!.layoutParams.width = dpToPx(70)
            icono3!!.layoutParams.height = dpToPx(70)
            icono3!!.layoutParams.width = dpToPx(70)
            shareIcon!!.layoutParams.height = dpToPx(55)
            shareIcon!!.layoutParams.width = dpToPx(153) //153 ANCHO
        } else if (screenInches > 6 && screenInches < 7) {
            icono1!!.layoutParams.height = dpToPx(90)
            icono1!!.layoutParams.width = dpToPx(90)
            icono2!!.layoutParams.height = dpToPx(90)
            icono2!!.layoutParams.width = dpToPx(90)
            icono3!!.layoutParams.height = dpToPx(90)
            icono3!!.layoutParams.width = dpToPx(90)
            shareIcon!!.layoutParams.height = dpToPx(65)
            shareIcon!!.layoutParams.width = dpToPx(181)
        } else if (screenInches >= 7) {
            icono1!!.layoutParams.height = dpToPx(110)
            icono1!!.layoutParams.width = dpToPx(110)
            icono2!!.layoutParams.height = dpToPx(110)
            icono2!!.layoutParams.width = dpToPx(110)
            icono3!!.layoutParams.height = dpToPx(110)
            icono3!!.layoutParams.width = dpToPx(110)
            shareIcon!!.layoutParams.height = dpToPx(75)
            shareIcon!!.layoutParams.width = dpToPx(209)
        }

        /*------------FIN - DESIGN-------------*/


        /*------------INICIO - PRIMEROS CALCULOS-------------*/

        dec = 1 //DECREMENTER POR

        click = TOTAL_CLICKS

        // A missing key returns -1, which marks a first run; the start value is then saved so
        // later reads find it.
        val storedClicks = prefe!!.getInt("clicks", -1)
        if (storedClicks > -1) {
            click = storedClicks
        } else {
            //guardar valor inicial
            editor!!.putInt("clicks", click)
            editor!!.commit()
        }

        // A saved 0 means the game already ended, so the final screen opens at once. finish does
        // not return, so the rest of onCreate still runs.
        if (click == 0) {
            startActivity(Intent(this, ActivityFinal::class.java))
            finish()
        }

        counterText!!.text = click.toString()

        //INICIALIZAR ICONS
        icono1!!.setImageDrawable(resources.getDrawable(R.drawable.dedoicono))

        // Restores the egg stage and icons for a resumed count in one step, because setImage only
        // reacts just below a threshold.
        onCreateSetImage(click)

        /*------------FIN - PRIMEROS CALCULOS-------------*/


        /*------------INICIO - EVENTO TOUCH CLICKS-------------*/

        eggimg!!.setOnTouchListener(object: View.OnTouchListener {
            // Only ACTION_DOWN is handled, so each press lowers the count once; extra fingers
            // report pointer-down actions and are not counted.
            override fun onTouch(vis: View, event: MotionEvent): Boolean {
                when(event.action) {
                    MotionEvent.ACTION_DOWN -> {

                        clickCountText(event.rawX.toInt(), event.rawY.toInt() ) //creacion TextView del click

                        click -= dec

                        // With a step of 2 or 3 the count can go below 0, for example 1 minus 3
                        // gives -2, so it is clamped to 0 before saving.
                        if (click <= CLICK_TWELVE) {
                            startActivity(Intent(this@MainActivity, ActivityFinal::class.java))

                            click = 0

                            //BORRAR VALOR CLICK POR FINALIZAR LA PARTIDA
                            editor!!.putInt("clicks", click)
                            editor!!.commit()
                            //DESTRUIR EL ACTIVITY PRINCIPAL
                            finish()
                        }

                        // These still run after finish, so the counter shows 0 while the screen
                        // closes.
                        setImage(click)
                        counterText!!.text = click.toString()
                    }
                }
                // Returning false leaves the event unconsumed.
                return false
            }
        })

        /*------------FIN - EVENTO TOUCH CLICKS-------------*/


        /*------------INICIO - SHAKE METHOD-------------*/

        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mAccelerometer = mSensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // The detector is a new MainActivity built with its constructor. onResume registers it,
        // not this activity, as the sensor listener, and the callback below captures this
        // activity, so shakes change this counter.
        mShakeDetector = MainActivity()
        mShakeDetector!!.setOnShakeListener(object: OnShakeListener {
            override fun onShake(count: Int) {
                // The count argument is not used: every accepted shake removes one step, and the
                // slop check in onSensorChanged allows at most one every 200 ms.
                click -= dec

                // Same end as a touch: the count is clamped to 0 and stored, and the egg opens.
                if (click <= CLICK_TWELVE) {
                    startActivity(Intent(this@MainActivity, ActivityFinal::class.java))
                    click = 0
                    editor!!.putInt("clicks", click)
                    editor!!.commit()
                    finish()
                }

                setImage(click)
                counterText!!.text = click.toString()
            }
        })

        /*------------FIN - SHAKE METHOD-------------*/

    }

    interface OnShakeListener {
        fun onShake(count: Int)
    }

    /**
     * Reads the click field rather than a parameter and sets the drawable again on every call once
     * a threshold is passed.
     */
    private fun setIcons() {
        if (click <= CLICK_FOUR) {
            icono2!!.setImageDrawable(resources.getDrawable(R.drawable.paloicono))
        }
        if (click <= CLICK_SEVEN) {
            icono3!!.setImageDrawable(resources.getDrawable(R.drawable.bateicono))
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered here and removed in onPause, so shakes only count while the screen is in the
        // foreground.
        mSensorManager!!.registerListener(mShakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI)
    }
    override fun onPause() {
        super.onPause()
        // Saves before unregistering, so the latest count is stored even if the process ends after
        // the pause.
        editor!!.putInt("clicks", click)
        editor!!.commit()
        mSensorManager!!.unregisterListener(mShakeDetector)
    }

    fun setOnShakeListener(listener: OnShakeListener?) {
        mListener = listener
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onSensorChanged(event: SensorEvent) { //MANEJAR ACELEROMETRO
        if (mListener != null) {
            val x: Float = event.values[0]
            val y: Float = event.values[1]
            val z: Float = event.values[2]

            // Dividing by Earth gravity turns each axis into multiples of g, which is the unit of
            // the 2.7 threshold.
            val gX = x / SensorManager.GRAVITY_EARTH
            val gY = y / SensorManager.GRAVITY_EARTH
            val gZ = z / SensorManager.GRAVITY_EARTH

            // gForce will be close to 1 when there is no movement.
            val gForce = sqrt(gX * gX + gY * gY + (gZ * gZ).toDouble())

            if (gForce > SHAKE_THRESHOLD_GRAVITY) {
                // The first shake always passes both checks, because mShakeTimestamp starts at 0
                // and now is wall-clock milliseconds.
                val now = System.currentTimeMillis()

                // ignore SHAKING events too often

                if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now) {
                    return
                }

                // reset the SHAKING count

                if (mShakeTimestamp + SHAKE_COUNT_RESET_TIME_MS < now) {
                    mShakeCount = 0
                }
                // Example: shakes counted at 0 ms and 300 ms give counts 1 and 2. A reading at 350
                // ms is dropped, and one at 1500 ms is more than 1000 ms after 300, so the count
                // starts again at 1.
                mShakeTimestamp = now
                mShakeCount++
                mListener!!.onShake(mShakeCount)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) { }

    override fun onDestroy() {
        super.onDestroy()
        editor!!.putInt("clicks", click)
        editor!!.commit()
    }

    /**
     * Same save as in onPause, so the stored count matches the screen whenever the activity leaves
     * view.
     */
    override fun onStop() {
        super.onStop()
        editor!!.putInt("clicks", click)
        editor!!.commit()

    }

    /**
     * Shows a floating "-step" label where the egg was touched, sized by the screen diagonal.
     */
    fun clickCountText(x: Int, y: Int) {
        var sizeFont: Float = 28F

        // Example: a 6.5 inch diagonal gives 38 sp; 6 inches or less keeps 28 sp.
        if (screenInches > 6 && screenInches < 7) {
            sizeFont = 38F
        } else if (screenInches >= 7) {
            sizeFont = 48F
        }

        //CREA EL TEXTVIEW VIA XML
        val tV = layoutInflater.inflate(R.layout.textviewtmp, rh, false) as TextView

        // The cast relies on inflating with rh as the parent without attaching, which gives the
        // view RelativeLayout params.
        val params = tV.layoutParams as RelativeLayout.LayoutParams
        // Raw screen coordinates put the label at the touch point, 300 pixels higher; a touch less
        // than 300 pixels from the top gives a negative top margin.
        params.setMargins(x ,y - 300,0,0)
        tV.layoutParams = params

        // Shows the step in use, for example "-2" after the second icon is chosen.
        tV.text = "-" + dec.toString()
        tV.setId(x+y)

        tV.typeface = typeFace2
        tV.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeFont)
        tV.setTextColor(Color.WHITE)
        tV.setShadowLayer(1f, 2f, 2f, Color.rgb(156,88,0))

        rh!!.addView(tV)
        // A runnable built with this activity and the new label runs on a new thread.
        Thread(MainActivityEliminaViewTClosure(this, tV)).start()      // "Elimina" la vista despues de 1 segundo
    }

    /**
     * Removes a view after half a second without blocking the UI thread.
     */
    public fun eliminaView(viewAEliminar: View) {
        // Waits in a background thread, then removes the view on the UI thread
        Thread {
            try {
                // An interrupt ends the wait early, and the view is still removed.
                Thread.sleep(500)
            } catch (e: InterruptedException) {
            }
            // Views may only be changed on the UI thread, so the removal is posted back there.
            runOnUiThread {
                rh!!.removeView(viewAEliminar)
            }
        }.start()
    }

    /**
     * Changes the image only when life is 0 to 4 below a threshold. Since the step is at most 3,
     * any run of steps lands in that window at least once. Example: from 149902 with step 3 the
     * next value is 149899, 1 below CLICK_ONE, so egg1 is set.
     */
    fun setImage(life: Int) {
        if (life <= CLICK_ONE) {
            if (CLICK_ONE - life < 5) {
                eggimg!!.setImageResource(R.drawable.egg1)
            }
            if (life <= CLICK_TWO) {
                if (CLICK_TWO - life < 5) {
                    eggimg!!.setImageResource(R.drawable.egg2)
                }
                if (life <= CLICK_THREE) {
                    if (CLICK_THREE - life < 5) {
                        eggimg!!.setImageResource(R.drawable.egg3)
                    }
                    if (life <= CLICK_FOUR) {
                        // Called on every step at or below CLICK_FOUR, so icons stay unlocked
                        // after a restart or a skipped window.
                        setIcons()
                        if (CLICK_FOUR - life < 5) {
                            eggimg!!.setImageResource(R.drawable.egg4)
                        }
                        if (life <= CLICK_FIVE) {
                            if (CLICK_FIVE - life < 5) {
                                eggimg!!.setImageResource(R.drawable.egg5)
                            }
                            if (life <= CLICK_SIX) {
                                if (CLICK_SIX - life < 5) {
                                    eggimg!!.setImageResource(R.drawable.egg6)
                                }
                                if (life <= CLICK_SEVEN) {
                                    setIcons()
                                    if (CLICK_SEVEN - life < 5) {
                                        eggimg!!.setImageResource(R.drawable.egg7)
                                    }
                                    if (life <= CLICK_EIGHT) {
                                        if (CLICK_EIGHT - life < 5) {
                                            eggimg!!.setImageResource(R.drawable.egg8)
                                        }
                                        if (life <= CLICK_NINE) {
                                            if (CLICK_NINE - life < 5) {
                                                eggimg!!.setImageResource(R.drawable.egg9)
                                            }
                                            if (life <= CLICK_TEN) {
                                                if (CLICK_TEN - life < 5) {
                                                    eggimg!!.setImageResource(R.drawable.egg10)
                                                }
                                                if (life <= CLICK_ELEVEN) {
                                                    if (CLICK_ELEVEN - life < 5) {
                                                        eggimg!!.setImageResource(R.drawable.egg11)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets each stage image in turn down the nesting, so the last one reached wins. Example: life
     * 90000 passes CLICK_SEVEN but not CLICK_EIGHT, so the egg ends as egg7 and both extra icons
     * are shown.
     */
    fun onCreateSetImage(life: Int) {
        if (life <= CLICK_ONE) {
            eggimg!!.setImageResource(R.drawable.egg1)

            if (life <= CLICK_TWO) {
                eggimg!!.setImageResource(R.drawable.egg2)

                if (life <= CLICK_THREE) {
                    eggimg!!.setImageResource(R.drawable.egg3)

                    if (life <= CLICK_FOUR) {
                        setIcons()
                        eggimg!!.setImageResource(R.drawable.egg4)

                        if (life <= CLICK_FIVE) {
                            eggimg!!.setImageResource(R.drawable.egg5)

                            if (life <= CLICK_SIX) {
                                eggimg!!.setImageResource(R.drawable.egg6)

                                if (life <= CLICK_SEVEN) {
                                    setIcons()
                                    eggimg!!.setImageResource(R.drawable.egg7)

                                    if (life <= CLICK_EIGHT) {
                                        eggimg!!.setImageResource(R.drawable.egg8)

                                        if (life <= CLICK_NINE) {
                                            eggimg!!.setImageResource(R.drawable.egg9)

                                            if (life <= CLICK_TEN) {
                                                eggimg!!.setImageResource(R.drawable.egg10)

                                                if (life <= CLICK_ELEVEN) {
                                                    eggimg!!.setImageResource(R.drawable.egg11)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun icon1(view: View) { //DEDO
        dec = 1
    }

    /**
     * Takes a View, like a click handler; it leaves the step unchanged until the second icon is
     * unlocked.
     */
    fun icon2(view: View) { //PALO
        // Example: with 142000 or fewer left, that is 8000 taken, the step becomes 2.
        if (click <= CLICK_FOUR) {
            dec = 2
        }
    }

    fun icon3(view: View) { //BATE
        // Allowed once 100000 or fewer remain, the same threshold at which setIcons shows the
        // third icon.
        if (click <= CLICK_SEVEN) {
            dec = 3
        }
    }

    fun shareIt(view: View) { //COMPARTIR
        // This is the number already clicked. For example, 120000 left gives 30000.
        val sclicks = TOTAL_CLICKS - click
        val shareText = "Awesome! I have already clicked more than ${sclicks} times " +
                "and I'm only ${click} clicks left to see what it's inside... " +
                "You can download it from: https://play.google.com/store/apps/details?id=com.fenratra.tamagopoueggsurprise"
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Tamago Pou Egg Surprise")
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        // The chooser lets the user pick any app that accepts plain-text ACTION_SEND.
        startActivity(Intent.createChooser(sendIntent, "Compartir con..."))
    }

    /**
     * Scales by the physical x dpi over the 160 dpi baseline, not by the logical density. Example:
     * xdpi 401 and 70 dp give 175 pixels.
     */
    fun dpToPx(dp: Int): Int {
        val displayMetrics: DisplayMetrics = applicationContext.resources.displayMetrics
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
    }



}
